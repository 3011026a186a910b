package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;

/**
 * Shows a courier's tracking page in a WebView. Extras as WebViewActivity takes them: "weburl"
 * (the page) and "title" (default 物流查询). The layout brings its own title bar.
 */
public class LogisticsQueryActivity extends BaseActivity {

    @BindView(R.id.title_content_text)
    TextView mTitle;
    @BindView(R.id.webshow)
    WebView mWebView;

    private String mUrl;
    private String mTitleText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_query;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("weburl");
        mTitleText = getIntent().getStringExtra("title");
    }

    @Override
    protected void initUI() {
        mTitle.setText(TextUtils.isEmpty(mTitleText) ? "物流查询" : mTitleText);
        findViewById(R.id.button_left).setOnClickListener(this);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links of the tracking page stay inside this page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            showToast("暂无物流信息");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the tracking page's history before it leaves the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
