/*
 * Holds one mileage string; the text that is set comes back unchanged, with no rounding or parsing
 * here.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class AddAccountInfoBean {
    //保留两位的数字
    private String mileage;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

}
