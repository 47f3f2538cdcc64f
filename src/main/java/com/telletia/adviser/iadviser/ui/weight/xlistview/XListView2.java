/*
 * Adds no behaviour to XListView. Its nested listener interface extends XListView's, so any
 * implementation of it can be passed to setXListViewListener.
 */
package com.telletia.adviser.iadviser.ui.weight.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/** The same refresh/load-more list as XListView, used with swipe rows (courseware, playbacks). */
public class XListView2 extends XListView {
    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IXListViewListener extends XListView.IXListViewListener {
    }
}
