/*
 * Shows a web page with a header title. initView copies the "title" intent extra into the header,
 * and initData sets up the WebView and loads the "url" extra.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.LoadH5Activity;

/**
 * 网页页面 (在线客服, 帮助与反馈, 服务声明): LoadH5Activity showing the "url" extra under the "title" extra.
 */
public class CustomerServiceActivity extends LoadH5Activity {

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is switched on before loadUrl, so scripts on the first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
