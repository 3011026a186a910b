/*
 * Shows a web page passed in through the intent, with an optional share menu, a JavaScript bridge
 * for sending an invitation, and full-screen video handling. initData reads the extras and calls
 * loadUrl, which configures the WebView, installs the page and chrome clients and the JavaScript
 * bridges, then starts the load. When a page finishes, fullScreenByJs injects a script that calls
 * JsObject.eventFun when the player's full-screen button is clicked. MyWebChromeClient swaps the
 * WebView out for the player's custom view in mFlyFullVideo and back, switching orientation, and
 * records the page title in shareTitle for the share menu.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzf.easyfloat.EasyFloat;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MarKetSharePop;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.fly_full_video)
    FrameLayout mFlyFullVideo;
    @BindView(R.id.fl_webview)
    FrameLayout mFlWebview;
    @BindView(R.id.title)
    RelativeLayout mRlHead;

    private String webUrl;
    /**
     * Only the value 1 shows the share button; read from the rightButtonType extra, default 0.
     */
    private int rightButtonType;
    private String mTitle = "";
    /**
     * Set from the page title by MyWebChromeClient and null until a title arrives; it is passed
     * through CommonUtil.isNullString when sharing.
     */
    private String shareTitle;
    /**
     * When true, loadUrl exposes JavaScriptInterface to page script as window.android.
     */
    private boolean mFromAddFriend;
    private String mName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The title extra is optional; without it mTitle stays empty, and that is what
        // getHeaderTitle returns.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTitle = title;
        }
        webUrl = getIntent().getStringExtra("weburl");
        rightButtonType = getIntent().getIntExtra("rightButtonType", 0);
        mFromAddFriend = getIntent().getBooleanExtra("BUNDLE_FROM_ADD_FRIEND", false);
        mName = getIntent().getStringExtra("username");
        // A missing or empty weburl extra loads nothing and leaves the WebView blank.
        if (webUrl != null && webUrl.length() > 0) {
            loadUrl(webUrl);
        }

    }

    @Override
    protected String getHeaderTitle() {
        return mTitle;
    }

    @Override
    protected void getHeaderRightButton(Button rightButton) {
        super.getHeaderRightButton(rightButton);

        // The share button appears only for type 1 with a non-empty URL, because every menu choice
        // shares or copies webUrl.
        if (rightButtonType == 1 && !TextUtils.isEmpty(webUrl)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setTextSize(20);
            rightButton.setText("...");
            rightButton.setOnClickListener(new YXOnClickListener() {
                @Override
                public void onNewClick(View v) {
                    MarKetSharePop marKetSharePop = new MarKetSharePop(WebViewActivity.this);
                    marKetSharePop.setSelectListener(new MarKetSharePop.SelectListener() {
                        @Override
                        public void onSelectFinish(int type) {
                            WechatShareManager manage = WechatShareManager.getInstance(WebViewActivity.this);
                            // Types 1 and 2 build the same web page card from the page title, the
                            // URL and the app logo, and differ only in the second argument to
                            // shareByWebchat (0 or 1). Type 3 copies the URL as plain text, and
                            // any other value does nothing.
                            switch (type) {
                                case 1:
                                    WechatShareManager.ShareContentWebpage shareContentWebpag = (WechatShareManager.ShareContentWebpage) manage.getShareContentWebpag(CommonUtil.isNullString(shareTitle), "", webUrl, BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.logo));
                                    manage.shareByWebchat(shareContentWebpag, 0);
                                    break;
                                case 2:
                                    WechatShareManager.ShareContentWebpage shareContentWebpag2 = (WechatShareManager.ShareContentWebpage) manage.getShareContentWebpag(CommonUtil.isNullString(shareTitle), "", webUrl, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                                    manage.shareByWebchat(shareContentWebpag2, 1);
                                    break;
                                case 3:
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("Label", CommonUtil.isNullString(webUrl)));
                                    showToast("链接已复制，快去站贴吧~");
                                    break;
                            }
                        }
                    });
                    marKetSharePop.showPopupWindow();
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(String url) {
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes the page honour its viewport tag and
        // start zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //HTTPS是加密传输而HTTP是明文传输
        //当Android 5.0或者更高版本加载HTTP与HTTPS混套时，WebView默认情况下时不加载HTTP请求的内容，所以需要设置WebView的mixedContentMode。
        // The compatibility mode loads HTTP images and media on an HTTPS page, but not HTTP scripts.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The share bridge is added only for the add-friend entry, so window.android.share()
        // exists only on that page.
        if (mFromAddFriend) {
            webView.addJavascriptInterface(new JavaScriptInterface(this), "android");
        }


        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Every navigation, including link clicks, reloads in this same WebView instead of going
        // to another app; returning true tells the WebView the load was handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时停止加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, loads the javascript: URL from fullScreenByJs so the
                // page's own full-screen button also calls back into JsObject. For hosts
                // referParser does not recognise, the URL carries no script.
                view.loadUrl(fullScreenByJs(url));
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
        // Registered for every page under the name FULLSCREEN, the object the injected script
        // calls.
        webView.addJavascriptInterface(new JsObject(this), "FULLSCREEN");

        webView.loadUrl(url);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {

        // The WebView is detached from its parent, then stopped, cleared and destroyed. The parent
        // is checked because the view has no parent while a full-screen custom view is showing.
        if (webView != null) {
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

    /**
     * Holds the one custom view shown during full-screen playback. myView is non-null only while
     * that view is shown, and onHideCustomView relies on this to decide whether to restore the
     * layout.
     */
    class MyWebChromeClient extends WebChromeClient {

        private View myView = null;


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps the latest page title so the share menu can use it as the card title.
            shareTitle = title;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The WebView is removed from its parent, which must be mFlWebview because that is
            // where onHideCustomView re-adds it. The player view takes its place in mFlyFullVideo,
            // and the float view tagged TAG_FLOAT_VIEW is hidden while full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mRlHead.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            mFlyFullVideo.addView(view);
            mFlyFullVideo.setVisibility(View.VISIBLE);
            myView = view;

            setFullScreen();
            EasyFloat.hide(WebViewActivity.this, "TAG_FLOAT_VIEW");
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            mRlHead.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            EasyFloat.show(WebViewActivity.this, "TAG_FLOAT_VIEW");
            // The header, portrait orientation and float view are restored even when myView is
            // null. Only a shown custom view triggers clearing mFlyFullVideo, re-adding the
            // WebView to mFlWebview and leaving full screen.
            if (myView != null) {
                mFlyFullVideo.removeAllViews();
                mFlWebview.addView(webView);
                mFlyFullVideo.setVisibility(View.GONE);
                myView = null;

                quitFullScreen();
            }
        }
    }

    /**
     * Bridge for the add-friend page. share() sends a fixed invitation card whose text includes
     * mName from the username extra; if that extra was absent, Java string concatenation inserts
     * the text null.
     */
    class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context ct) {
            context = ct;
        }

        @JavascriptInterface
        public void share() {
            WechatShareManager manage = WechatShareManager.getInstance(context);
            WechatShareManager.ShareContentWebpage content = (WechatShareManager.ShareContentWebpage) manage.getShareContentWebpag("“开真好”语聊微信版邀请", "您的好友“" + mName + "”邀请您开通语聊微信版，请点开关注公众号按照帮助指引设置", "https://mp.weixin.qq.com/s/O_X-qpUsHWzkvWxJBvCZTg", BitmapFactory.decodeResource(getResources(),
                    R.mipmap.logo));
            manage.shareByWebchat(content, 0);
        }
    }


    //设置全屏
    private void setFullScreen() {
        // Setting FLAG_FULLSCREEN hides the status bar; quitFullScreen removes it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //退出全屏
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Masks out only the FULLSCREEN bit so the window's other flags are kept, then also clears
        // FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    //点击全屏按钮，触发事件
    public class JsObject {
        Context mContext;

        JsObject(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void eventFun() {
            // The bridge is called on the WebView's JavaScript thread; window flags change on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setFullScreen();
                }
            });
        }
    }

    /**
     * Returns a javascript: URL. For a recognised URL, the script takes the first element with the
     * class named by referParser and adds a click listener calling window.FULLSCREEN.eventFun().
     * Only that first element is hooked, and for unrecognised URLs js stays empty.
     */
    public String fullScreenByJs(String url) {
        String js = "";

        String r = referParser(url);
        if (r != null) {
            js = "window.οnlοad=function(){document.getElementsByClassName('" + r + "')[0].addEventListener(" + "'click'," +
                    "function(){" +
                    "window.FULLSCREEN.eventFun()" +
                    "})}" + ";";
        }
        return "javascript:" + js;
    }

    /**
     * Maps a URL to a full-screen button class name by plain substring search. Checks run in order
     * and the first match wins, so a URL containing both the second and fourth substrings gets
     * x-zoomin. Returns null when none match; str must be non-null.
     */
    public String referParser(String str) {
        String r = null;

        if (str.contains("letv")) {
            r = "hv_ico_screen";
        } else if (str.contains("youku")) {
            r = "x-zoomin";
        } else if (str.contains("bilibili")) {
            r = "icon-widescreen";
        } else if (str.contains("qq")) {
            r = "tvp_fullscreen_button";
        }

        return r;
    }
}
