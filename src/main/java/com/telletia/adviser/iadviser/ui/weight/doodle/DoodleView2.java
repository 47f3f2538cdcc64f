/*
 * Same whiteboard as DoodleView, wired to TransactionCenter2. The superclass calls center()
 * whenever it registers or sends, so overriding center() moves all of its traffic. The nested Mode
 * copies DoodleView.Mode, and init converts by constant name with valueOf, so both enums must keep
 * the same names or init throws IllegalArgumentException.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import android.content.Context;
import android.util.AttributeSet;

/** The whiteboard of one-to-one video calls: a DoodleView on the call's RTS session (TransactionCenter2). */
public class DoodleView2 extends DoodleView {
    public enum Mode {
        PAINT, PLAYBACK, BOTH
    }

    public DoodleView2(Context context) {
        super(context);
    }

    public DoodleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String sessionId, String account, Mode mode, int bgColor, int paintColor, Context context, Object flipListener) {
        init(sessionId, account, DoodleView.Mode.valueOf(mode.name()), bgColor, paintColor, context, flipListener);
    }

    @Override
    protected TransactionCenter center() {
        return TransactionCenter2.getInstance();
    }
}
