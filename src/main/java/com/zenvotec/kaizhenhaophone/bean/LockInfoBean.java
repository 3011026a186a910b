/*
 * Holds a lock point's angle and two int flags, all fixed at construction, plus a width and an
 * Android Bitmap that are filled in later through setters. The constructor leaves width at 0 and
 * bitmap at null, so code that draws one must set both first or handle those defaults.
 */
package com.zenvotec.kaizhenhaophone.bean;

import android.graphics.Bitmap;

public class LockInfoBean {
    private int width;
    private Bitmap bitmap;
    private double degree;
    /**
     * Both flags are ints, not booleans, and any int value is stored as given without a range
     * check.
     */
    private int isUnlock;
    private int isGet;

    /**
     * @param degree   角度
     * @param isUnlock 是否已解锁此处红包
     * @param isGet    是否已领取红包
     */
    public LockInfoBean(double degree, int isUnlock, int isGet) {
        this.degree = degree;
        this.isUnlock = isUnlock;
        this.isGet = isGet;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public double getDegree() {
        return degree;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }
}
