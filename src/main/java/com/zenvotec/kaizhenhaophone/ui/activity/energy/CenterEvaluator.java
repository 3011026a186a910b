/*
 * Interpolates a Point for a property animator, moving each coordinate linearly from start to end
 * by fraction.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class CenterEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;
        float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
        float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
        // The int cast truncates toward zero: fraction 0.5 from (0,0) to (10,5) gives (5,2).
        return new Point((int)x, (int)y);
    }
}
