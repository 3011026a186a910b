// Stand-in for NewbieGuide (com.app.hubert.guide, not served): one page of a guide.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, round, relativeGuide, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, 0, null, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
