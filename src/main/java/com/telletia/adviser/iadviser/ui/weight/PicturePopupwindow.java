/*
 * Offers a choice of album, camera or cancel in a full-screen popup with a transparent background.
 * All three choices are only forwarded to OnTextClickListener, which also decides whether to
 * dismiss the popup, including on cancel. A tap on view_z dismisses directly without notifying the
 * listener. The listener must be set before any choice is tapped, since it is called without a
 * null check.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;

public class PicturePopupwindow extends PopupWindow {
    View view;
    TextView popup_text_album;
    TextView popup_text_camera;
    TextView popup_text_cancel;
    OnTextClickListener onTextClickListener;
    View view_z;
    public PicturePopupwindow(Context context) {

        super(context);
        view= LayoutInflater.from(context).inflate(R.layout.popup_choosepic,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw=new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        initview();
    }

    private void initview() {
        popup_text_album= (TextView) view.findViewById(R.id.popup_text_album);
        popup_text_camera= (TextView) view.findViewById(R.id.popup_text_camera);
        popup_text_cancel= (TextView) view.findViewById(R.id.popup_text_cancel);
        view_z=view.findViewById(R.id.view_z);
        // Forwarding only: the popup stays open after a tap unless the listener dismisses it.
        popup_text_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.albumClick();
            }
        });
        popup_text_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.cameraClick();
            }
        });
        popup_text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.cancelClick();
            }
        });
        // The popup's only built-in way to close itself; cancelClick is not called on this path.
        view_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dis();
            }
        });
    }
    private void dis(){
        dismiss();
    }
    /**
     * One callback per button; there is none for a tap on view_z.
     */
    public interface OnTextClickListener{
        void albumClick();
        void cameraClick();
        void cancelClick();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }
}
