/*
 * An image view showing a back icon that, when tapped, ends its hosting activity with RESULT_OK
 * and an empty Intent. The context it is built with must be an Activity, because init casts it.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telletia.adviser.iadviser.R;

public class BackImageView extends ImageView {
    Context context;

    public BackImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }
    /**
     * This variant stores context1 and skips init, so it shows no icon and sets no click handler.
     */
    public BackImageView(Context context, AttributeSet attrs, Context context1) {
        super(context, attrs);
        this.context=context1;
    }
    private void init() {
        setImageResource(R.mipmap.fanhui_icon);
        // The cast fails unless the view was inflated with an Activity as its context.
        final Activity activity= (Activity) context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setResult(Activity.RESULT_OK,new Intent());
                activity.finish();
            }
        });
    }
}
