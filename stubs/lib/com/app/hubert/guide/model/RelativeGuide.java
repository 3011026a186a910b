// Stand-in for NewbieGuide (com.app.hubert.guide, not served): a layout placed beside a highlight.
package com.app.hubert.guide.model;

public class RelativeGuide {
    public final int layout;
    /** Gravity.TOP/BOTTOM/LEFT/RIGHT: the side of the highlight the layout goes to. */
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
