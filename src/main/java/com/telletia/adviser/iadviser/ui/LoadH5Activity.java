/*
 * Shows the user agreement page in a WebView under a fixed header title. initData loads one fixed
 * page address and installs a WebViewClient that answers every link navigation by reloading that
 * same page, so the view never leaves it.
 */
package com.telletia.adviser.iadviser.ui;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

public class LoadH5Activity extends BaseActivity {

    /**
     * The only page this screen shows, and also the target of every intercepted link.
     */
    private final String REGISTER_URL="http://www.coursesite.example/app/wapdispatch/ruler.html";
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laod_h5;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("用户协议");
    }

    @Override
    protected void initData() {
        webView.loadUrl(REGISTER_URL);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(REGISTER_URL);
                return true;
            }
        });

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after super.onCreate.
        ButterKnife.bind(this);
    }
}
