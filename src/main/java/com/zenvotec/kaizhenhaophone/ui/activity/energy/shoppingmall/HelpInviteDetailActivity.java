/*
 * Shows an invitation detail page in a WebView, loading the URL from the "weburl" extra with a
 * src=app parameter added. Scripts on the page can call a bridge registered under the name
 * "android" to share the same URL, marked src=web, as a WeChat web page card. onDestroy detaches
 * and destroys the WebView, and onStop records a timing event.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;

public class HelpInviteDetailActivity extends BaseActivity {
    /**
     * Kept so the JavaScript bridge can build the share link from the same address.
     */
    private String webUrl;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onStop() {
        super.onStop();
        trackTime(23);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_invite_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webUrl = getIntent().getStringExtra("weburl");
        // The parameter is added with "&", so webUrl is expected to already have a query string,
        // e.g. "...?id=5" becomes "...?id=5&src=app". A missing or empty extra leaves the WebView
        // unconfigured and unloaded.
        if(webUrl!=null && webUrl.length()>0) {
            loadUrl(webUrl+"&src=app");
        }
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.button_left)
    public void onViewClicked() {
        finish();
    }

    private void loadUrl(String url){
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The bridge is registered before the first loadUrl, so scripts on the first page can call
        // it.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //当有新连接时，使用当前的 WebView
                webView.loadUrl(url);
                // Loading the URL here and returning true keeps all navigation inside this WebView
                // instead of passing it to another app.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page with a certificate error from loading.
                handler.cancel();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {

            // The WebView is taken out of its parent before it is stopped and destroyed, and
            // super.onDestroy runs last.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

    }

    class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void shareLuckDraw() {
            WechatShareManager manager = WechatShareManager.getInstance(context);
            WechatShareManager.ShareContentWebpage msg = (WechatShareManager.ShareContentWebpage) manager.getShareContentWebpag(
                    "开真好", "有一大波碳币正在向你招手，快来开真好试试手气吧！",
                    webUrl+"&src=web", BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
            manager.shareByWebchat(msg, 0);
        }
    }
}
