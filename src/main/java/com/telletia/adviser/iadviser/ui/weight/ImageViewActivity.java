/*
 * Shows one image in a PhotoView, loaded by Glide from the intent's "data" string extra.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.photoview.PhotoView;

public class ImageViewActivity extends Activity {
    PhotoView ll_photoview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        ll_photoview = (PhotoView) findViewById(R.id.ll_photoview);
        // The extra is handed to Glide as a string, which Glide treats as a URL or file path. The
        // request is bound to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("data")).into(ll_photoview);
    }

}
