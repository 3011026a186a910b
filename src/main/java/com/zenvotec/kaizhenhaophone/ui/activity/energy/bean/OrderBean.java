package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An order of the carbon-coin shop; the row layout follows state (1 unpaid, 2 to ship,
 * 3 to receive, 4 to review).
 */
public class OrderBean implements MultiItemEntity {
    private int state;

    @Override
    public int getItemType() {
        return state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
