// Stand-in for NewbieGuide (com.app.hubert.guide, not served): options of one highlight.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {
    public View.OnClickListener onClickListener;

    public static class Builder {
        private final HighlightOptions mOptions = new HighlightOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOptions.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return mOptions;
        }
    }
}
