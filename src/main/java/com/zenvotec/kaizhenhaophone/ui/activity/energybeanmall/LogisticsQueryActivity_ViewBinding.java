/*
 * ButterKnife binding for LogisticsQueryActivity. It assigns the title text and the web view found
 * under the given root to the activity's fields, and throws if either id is missing or has the
 * wrong type. unbind nulls both fields and throws if it is called a second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class LogisticsQueryActivity_ViewBinding implements Unbinder {
    private LogisticsQueryActivity target;

    @UiThread
    public LogisticsQueryActivity_ViewBinding(LogisticsQueryActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsQueryActivity_ViewBinding(LogisticsQueryActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webshow, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mWebView = null;
    }
}
