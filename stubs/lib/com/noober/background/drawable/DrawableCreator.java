// Stand-in for BackgroundLibrary (not served): builds a GradientDrawable (rounded, filled, stroked rectangle).
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private float mCornersRadius;
        private Integer mSolidColor;
        private float mStrokeWidth;
        private int mStrokeColor;

        public Builder setCornersRadius(float cornersRadius) {
            mCornersRadius = cornersRadius;
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            mSolidColor = solidColor;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            mStrokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            mStrokeWidth = strokeWidth;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(mCornersRadius);
            if (mSolidColor != null) {
                drawable.setColor(mSolidColor);
            }
            if (mStrokeWidth > 0) {
                drawable.setStroke(Math.round(mStrokeWidth), mStrokeColor);
            }
            return drawable;
        }
    }
}
