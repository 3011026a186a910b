/*
 * Carries the data for one lucky-draw screen: the price and participation limit, a rule link,
 * publish and end times, pool and total figures, a ranking list with its time, winner info and the
 * user's own image links. Two inner classes model the winner info and one ranked entry. Both are
 * non-static, so each instance is tied to an enclosing CarbonLuckDrawInfoBean. Every field is
 * exposed through a plain getter and setter with no validation.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class CarbonLuckDrawInfoBean {
    /**
     * onePrice and limitNum are ints and read as 0 when unset. totalCoin, amountPool and
     * toytalCarbinMoney are Strings, so any arithmetic on them needs parsing first.
     */
    private int onePrice;
    //参与上限
    private int limitNum;
    //    总抽奖券
    private String totalCoin;
    //规则地址
    private String ruleUrl;
    //发布时间
    private String publishTime;
    //中奖结束时间
    private String endPurchaseTime;
    //未发布目前为空
    private String amountPool;
    //总节碳
    private String toytalCarbinMoney;
    /**
     * Holds CarbonRank entries. The list is stored by reference, so later changes to the list that
     * was passed in show through the getter.
     */
    private List<CarbonRank> carbonRankList;
    /**
     * carbonRankTime is free text; no format is parsed or enforced here.
     */
    private String carbonRankTime;
    //目前为空
    private LuckyInfo luckyInfo;
    /**
     * rewardSetId is an int, so an unset id reads as 0 rather than null.
     */
    private int rewardSetId;
    //上期号卡图片地址
    private String myLuckyNumberUrl;
    private String myHeadImgUrl;

    public int getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(int onePrice) {
        this.onePrice = onePrice;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getEndPurchaseTime() {
        return endPurchaseTime;
    }

    public void setEndPurchaseTime(String endPurchaseTime) {
        this.endPurchaseTime = endPurchaseTime;
    }

    public String getAmountPool() {
        return amountPool;
    }

    public void setAmountPool(String amountPool) {
        this.amountPool = amountPool;
    }

    public LuckyInfo getLuckyInfo() {
        return luckyInfo;
    }

    public void setLuckyInfo(LuckyInfo luckyInfo) {
        this.luckyInfo = luckyInfo;
    }

    public int getRewardSetId() {
        return rewardSetId;
    }

    public void setRewardSetId(int rewardSetId) {
        this.rewardSetId = rewardSetId;
    }

    public String getMyLuckyNumberUrl() {
        return myLuckyNumberUrl;
    }

    public void setMyLuckyNumberUrl(String myLuckyNumberUrl) {
        this.myLuckyNumberUrl = myLuckyNumberUrl;
    }

    public String getMyHeadImgUrl() {
        return myHeadImgUrl;
    }

    public void setMyHeadImgUrl(String myHeadImgUrl) {
        this.myHeadImgUrl = myHeadImgUrl;
    }

    public String getToytalCarbinMoney() {
        return toytalCarbinMoney;
    }

    public void setToytalCarbinMoney(String toytalCarbinMoney) {
        this.toytalCarbinMoney = toytalCarbinMoney;
    }

    public List<CarbonRank> getCarbonRankList() {
        return carbonRankList;
    }

    public void setCarbonRankList(List<CarbonRank> carbonRankList) {
        this.carbonRankList = carbonRankList;
    }

    public String getCarbonRankTime() {
        return carbonRankTime;
    }

    public void setCarbonRankTime(String carbonRankTime) {
        this.carbonRankTime = carbonRankTime;
    }

    /**
     * Non-static inner class: creating one outside the bean needs an enclosing instance, as in
     * bean.new LuckyInfo(). Its three String fields are stored as given.
     */
    public class LuckyInfo {
        private String name;
        private String luckyNumberUrl;
        /**
         * luckyMoney is text like the outer totals, not a number.
         */
        private String luckyMoney;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLuckyNumberUrl() {
            return luckyNumberUrl;
        }

        public void setLuckyNumberUrl(String luckyNumberUrl) {
            this.luckyNumberUrl = luckyNumberUrl;
        }

        public String getLuckyMoney() {
            return luckyMoney;
        }

        public void setLuckyMoney(String luckyMoney) {
            this.luckyMoney = luckyMoney;
        }
    }

    /**
     * Non-static inner class for one row of carbonRankList; like LuckyInfo, it needs an enclosing
     * CarbonLuckDrawInfoBean to construct.
     */
    public class CarbonRank {
        /**
         * rankIndex is stored as given; nothing here checks that indexes are unique, ordered or
         * match the row's position in the list.
         */
        private int rankIndex;
        private String headImgUrl;
        private String name;
        /**
         * money is text, so ranking by it would need parsing; the list order is whatever was set.
         */
        private String money;

        public int getRankIndex() {
            return rankIndex;
        }

        public void setRankIndex(int rankIndex) {
            this.rankIndex = rankIndex;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
