/*
 * A list row whose adapter view type is whatever layoutType was set to; it carries one URL string
 * for the row to show.
 */
package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectLucyNumInfo implements MultiItemEntity {
    private int layoutType;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    private String myLuckyNumberUrl;

    public String getMyLuckyNumberUrl() {
        return myLuckyNumberUrl;
    }

    public void setMyLuckyNumberUrl(String myLuckyNumberUrl) {
        this.myLuckyNumberUrl = myLuckyNumberUrl;
    }

    /**
     * Used by multi-item adapters to pick the layout. It returns layoutType, so it is 0 until
     * setLayoutType is called.
     */
    @Override
    public int getItemType() {
        return layoutType;
    }
}
