package com.zenvotec.kaizhenhaophone.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money.
 */
public class MathUtil {

    /**
     * v1 times v2 done in decimal and rounded half-up to a whole number, e.g. a yuan amount times
     * 100 gives fen: 98.50 x 100 = 9850, where double arithmetic might give 9849.999...
     */
    public static long mul2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)))
                .setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
