/*
 * Holds a single reward value as a string, with no parsing, default or null handling.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class RedPackageResutBean {
    private String reward;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
