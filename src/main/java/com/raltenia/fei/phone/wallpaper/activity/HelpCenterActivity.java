/*
 * Screen that loads a given URL in a WebView inside the app's MyActivity frame. start() passes
 * only the url extra; the title bar shows the title from getString("title") when there is one, and
 * otherwise the page title once the WebView reports it. Back steps through the web history before
 * leaving the screen.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;

/**
 * 网页页面：显示 url 参数的网页，标题为 title 参数（没有时用网页标题）
 */
public final class HelpCenterActivity extends MyActivity {

    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_help_center_web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An explicit title always wins, and a null page title leaves the bar unchanged.
                if (getString("title") == null && title != null) {
                    getTitleBar().getTitleView().setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String title = getString("title");
        if (title != null) {
            getTitleBar().getTitleView().setText(title);
        }
        mWebView.loadUrl(getString("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
