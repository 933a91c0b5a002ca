/*
 * Shows a web page under a title bar. onCreate inflates the layout, binds the views and calls
 * initView, which reads the "title" and "url" extras, sets up the WebView and loads the url. A
 * WebViewClient takes over every navigation and loads each address itself. It keeps the "toyDB"
 * bridge only while that address equals the url the screen opened with. The back button in the
 * title bar finishes the screen.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.utils.AndroidToJs;

/**
 * A topic's page (also the user agreement): shows the "title" extra in the title bar and loads
 * the "url" extra in a WebView.
 */
public class SpecialInfoActivity extends BaseActivity {
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.special_info_webView)
    WebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        title1Name.setText(intent.getStringExtra("title"));
        url = intent.getStringExtra("url");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // With JavaScript on, these two settings stop pages loaded from file URLs from reading
        // other files or any other origin.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        // The page's links to toys, users and pictures call back through "toyDB".
        webView.addJavascriptInterface(new AndroidToJs(this), "toyDB");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the topic's own page keeps the bridge.
                if (url != null && url.equals(SpecialInfoActivity.this.url)) {
                    // An object added to a WebView reaches JavaScript only from the next page load
                    // on, so the bridge is set or removed before the loadUrl call below.
                    view.addJavascriptInterface(new AndroidToJs(SpecialInfoActivity.this), "toyDB");
                } else {
                    view.removeJavascriptInterface("toyDB");
                }
                view.loadUrl(url);
                // Returning true tells the WebView the client has handled the navigation, so the
                // page is loaded only by the call above, and the bridge check runs for every link
                // followed.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate check failed;
                // the user is never offered a way to go on.
                handler.cancel();
            }
        });
        // Without a "url" extra the WebView stays empty, while the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }
}
