/*
 * Pairs a tip text with an int image resource id, both set by the only constructor and changeable
 * later through setters, with no checks on either value.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class KeepLiveTipBean {
    private String tipWord;
    private int imageResId;

    /**
     * @param tipWord    辅助提示
     * @param imageResId 辅助图标
     */
    public KeepLiveTipBean(String tipWord, int imageResId) {
        this.tipWord = tipWord;
        this.imageResId = imageResId;
    }

    public String getTipWord() {
        return tipWord;
    }

    public void setTipWord(String tipWord) {
        this.tipWord = tipWord;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
