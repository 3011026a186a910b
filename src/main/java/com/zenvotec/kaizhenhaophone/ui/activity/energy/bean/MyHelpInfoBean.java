/*
 * Summarises help received: the energy helped, a maximum energy, the number of helpers and their
 * avatar URLs. The values are only stored, and nothing here keeps carbonEnergy at or below
 * maxEnergy.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class MyHelpInfoBean {
    //  已帮助能量
    private int carbonEnergy;
    //  最大能量
    private int maxEnergy;
    //  帮助人数
    private int  personNum;
    //   头像图片集合
    private String headUrls;


    public int getCarbonEnergy() {
        return carbonEnergy;
    }

    public void setCarbonEnergy(int carbonEnergy) {
        this.carbonEnergy = carbonEnergy;
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public void setMaxEnergy(int maxEnergy) {
        this.maxEnergy = maxEnergy;
    }

    public String getHeadUrls() {
        return headUrls;
    }

    public void setHeadUrls(String headUrls) {
        this.headUrls = headUrls;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }
}
