/*
 * Holds a single String friend id returned from a carbon-coin send.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class sendCarbonCoinKResult {
    private String wfFriendId;

    public String getWfFriendId() {
        return wfFriendId;
    }

    public void setWfFriendId(String wfFriendId) {
        this.wfFriendId = wfFriendId;
    }
}
