/*
 * Holds total money and coin figures with a list of per-battle reward records. The totals are
 * stored rather than summed from the list, so they can differ from the entries if set separately.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class FuelBattleRewardInfoBean {
    //总现金收入
    private float money;
    //总金币收入
    private int coin;

    /**
     * Assigned by reference; the entries are non-static inner FuelBattleRewardBean instances.
     */
    private List<FuelBattleRewardBean> rewardList;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<FuelBattleRewardBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<FuelBattleRewardBean> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing instance, as in info.new
     * FuelBattleRewardBean().
     */
    public class FuelBattleRewardBean{
        //战绩时间
        private String battleTime;
        //挑战油耗
        private int battleOil;
        //战绩结果
        private String battleResult;
        //战绩奖励
        private String battleReward;

        public String getBattleTime() {
            return battleTime;
        }

        public void setBattleTime(String battleTime) {
            this.battleTime = battleTime;
        }

        /**
         * battleOil here is an int like FuelBattleInfoBean.battleOil, while the result and reward
         * are free text.
         */
        public int getBattleOil() {
            return battleOil;
        }

        public void setBattleOil(int battleOil) {
            this.battleOil = battleOil;
        }

        public String getBattleResult() {
            return battleResult;
        }

        public void setBattleResult(String battleResult) {
            this.battleResult = battleResult;
        }

        public String getBattleReward() {
            return battleReward;
        }

        public void setBattleReward(String battleReward) {
            this.battleReward = battleReward;
        }
    }
}
