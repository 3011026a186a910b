package com.zenvotec.kaizhenhaophone.bean.event;

import android.graphics.Bitmap;

/** The handwritten signature. */
public class SignRecieveEvent {
    private Bitmap signBitmap;

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    public void setSignBitmap(Bitmap signBitmap) {
        this.signBitmap = signBitmap;
    }
}
