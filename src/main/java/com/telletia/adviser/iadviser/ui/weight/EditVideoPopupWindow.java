/*
 * A full-screen popup that offers three ways to change a video introduction, each of which opens
 * an activity and then closes the popup. The constructor inflates the layout, binds its views
 * through ViewHolder, and sends the five clickable views to onClick. imagePath and videoPath are
 * fixed at construction. Each goes to just one target: videoPath to SetImageActivity, and
 * imagePath to ShiPinjianjieActivity when type is "1".
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.SetImageActivity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinjianjieActivity;

public class EditVideoPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;
    String imagePath;
    String videoPath;
    ViewHolder viewHolder;
    View view;


    public EditVideoPopupWindow(Context context, String imagePath, String videoPath) {
        super(context);
        this.context = context;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
        // With a null parent, the layout's root parameters are ignored, so the popup sizes itself
        // through the MATCH_PARENT calls below.
        view = LayoutInflater.from(context).inflate(R.layout.popup_editvideo, null);
        viewHolder = new ViewHolder(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, such as the back key, while it is shown.
        setFocusable(true);
        // The background is fully transparent, so the screen below shows through wherever the
        // layout draws nothing.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        viewHolder.AllChangeVideo.setOnClickListener(this);
        viewHolder.FenmainChangeVideo.setOnClickListener(this);
        viewHolder.ShipinChangeVideo.setOnClickListener(this);
        viewHolder.CancelChangeVideo.setOnClickListener(this);
        // ZhanweiVideo fills the space outside the menu, so a tap there closes the popup like
        // Cancel does.
        viewHolder.ZhanweiVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ZhanweiVideo:
                dismiss();
                break;
            case R.id.AllChangeVideo:
                // type "0" opens ShiPinjianjieActivity with no paths attached.
                context.startActivity(new Intent(context, ShiPinjianjieActivity.class).putExtra("type", "0"));
                dismiss();
                break;
            case R.id.FenmainChangeVideo:
                // Sends only the video path to SetImageActivity.
                context.startActivity(new Intent(context, SetImageActivity.class).putExtra("videoPath", videoPath));
                dismiss();
                break;
            case R.id.ShipinChangeVideo:
                // type "1" opens the same activity as type "0" but also passes the current
                // imagePath.
                context.startActivity(new Intent(context, ShiPinjianjieActivity.class).putExtra("type", "1").putExtra("imagePath", imagePath));
                dismiss();
                break;
            case R.id.CancelChangeVideo:
                dismiss();
                break;
        }
    }


    /**
     * Fields are package-visible so the ViewHolder binding class can assign them. All five must
     * exist in popup_editvideo.
     */
    static class ViewHolder {
        @BindView(R.id.AllChangeVideo)
        TextView AllChangeVideo;
        @BindView(R.id.FenmainChangeVideo)
        TextView FenmainChangeVideo;
        @BindView(R.id.ShipinChangeVideo)
        TextView ShipinChangeVideo;
        @BindView(R.id.CancelChangeVideo)
        TextView CancelChangeVideo;
        @BindView(R.id.ZhanweiVideo)
        View ZhanweiVideo;

        ViewHolder(View view) {
            // Fills the annotated fields from view, and throws if any required view is missing.
            ButterKnife.bind(this, view);
        }
    }

}
