// Stand-in for NewbieGuide (com.app.hubert.guide, not served): a view cut out of the guide's dim background.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {
        RECTANGLE
    }

    public final View view;
    public final int round;
    public final RelativeGuide relativeGuide;
    public final HighlightOptions options;

    HighLight(View view, int round, RelativeGuide relativeGuide, HighlightOptions options) {
        this.view = view;
        this.round = round;
        this.relativeGuide = relativeGuide;
        this.options = options;
    }
}
