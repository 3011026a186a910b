/*
 * Wraps a list of coin records; the getter returns the same list that was set, or null if none was
 * set.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.ArrayList;

public class EnergyCoinListBean {
    private ArrayList<EnergyCoinBean> coins;

    public ArrayList<EnergyCoinBean> getCoins() {
        return coins;
    }

    public void setCoins(ArrayList<EnergyCoinBean> coins) {
        this.coins = coins;
    }
}
