/*
 * Holds a status code, a vehicle validity int, two oil values and this month's challenge and
 * success counts, each behind a plain accessor.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class FuelBattleInfoBean {
    private int battleStatus;//0暂无更改 1更改成功 2更改失败
    /**
     * vehicleInfoValid has no codes defined here; it reads as 0 until set.
     */
    private int vehicleInfoValid;

    /**
     * lowestOil and battleOil are ints and hold whole numbers only.
     */
    private int lowestOil;
    private int battleOil;
    private int challengeNum;//本月挑战快车油耗赛
    /**
     * successNum is not checked against challengeNum, so nothing here keeps it at or below that
     * count.
     */
    private int successNum;//本月挑战成功

    public int getChallengeNum() {
        return challengeNum;
    }

    public void setChallengeNum(int challengeNum) {
        this.challengeNum = challengeNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }


    public int getLowestOil() {
        return lowestOil;
    }

    public void setLowestOil(int lowestOil) {
        this.lowestOil = lowestOil;
    }

    public int getBattleOil() {
        return battleOil;
    }

    public void setBattleOil(int battleOil) {
        this.battleOil = battleOil;
    }

    public int getVehicleInfoValid() {
        return vehicleInfoValid;
    }

    public void setVehicleInfoValid(int vehicleInfoValid) {
        this.vehicleInfoValid = vehicleInfoValid;
    }

    public int getBattleStatus() {
        return battleStatus;
    }

    public void setBattleStatus(int battleStatus) {
        this.battleStatus = battleStatus;
    }
}
