// Stand-in for AMap's guidance view (a GL map renderer that cannot run on the host): a Robolectric shadow of
// AMapNaviView that leaves it a plain, empty FrameLayout; its life-cycle calls do nothing and its listener
// hears only that the view has loaded.
package com.zenvotec.stubs.shadow;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(value = AMapNaviView.class, isInAndroidSdk = false)
public class ShadowAMapNaviView extends ShadowViewGroup {

    private AMapNaviViewListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
    }

    @Implementation
    protected void __constructor__(Context context, AMapNaviViewOptions options) {
    }

    @Implementation
    protected void setAMapNaviViewListener(AMapNaviViewListener l) {
        listener = l;
    }

    @Implementation
    protected void onCreate(Bundle state) {
        if (listener != null) listener.onNaviViewLoaded();
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onDestroy() {
    }
}
