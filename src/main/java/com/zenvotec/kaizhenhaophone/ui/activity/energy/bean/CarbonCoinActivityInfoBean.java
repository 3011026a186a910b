/*
 * Holds one carbon-coin activity as plain fields with getters and setters. It carries the
 * activity's URL, title, name, price, counts, exchange value and end time, plus the current user's
 * own exchange record and a ranking list. The rank adapters bind the ExchangeRank entries of that
 * list. From each entry they read the rank, avatar URL, coin count, exchange time and exchange
 * value to choose a medal, a status label and a progress value.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import java.util.List;

public class CarbonCoinActivityInfoBean {
    private String activityUrl;
    private String activityTitle;
    private String activityName;
    /**
     * Kept as a String, so it must be parsed before any arithmetic.
     */
    private String activityPrice;
    private int totalNumb;
    private int availableNum;
    /**
     * A single activity-wide value. Each ExchangeRank also carries its own, and that per-entry
     * value is the one the adapters compare coin counts against.
     */
    private int exchangeValue;
    private String endTime;
    private MyExchange myExchange;
    /**
     * Stays null until set, so callers handing it to an adapter must supply a list themselves.
     */
    private List<ExchangeRank> exchangeRank;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getTotalNumb() {
        return totalNumb;
    }

    public void setTotalNumb(int totalNumb) {
        this.totalNumb = totalNumb;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getExchangeValue() {
        return exchangeValue;
    }

    public void setExchangeValue(int exchangeValue) {
        this.exchangeValue = exchangeValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public MyExchange getMyExchange() {
        return myExchange;
    }

    public void setMyExchange(MyExchange myExchange) {
        this.myExchange = myExchange;
    }

    public List<ExchangeRank> getExchangeRank() {
        return exchangeRank;
    }

    public void setExchangeRank(List<ExchangeRank> exchangeRank) {
        this.exchangeRank = exchangeRank;
    }


    /**
     * The current user's own record. Its coin count and exchange time share the meaning of the
     * matching ExchangeRank fields.
     */
    public static class MyExchange {
        private int rankIndex;
        private int carbonCoinNum;
        //兑换日期
        private String exchangeTime;

        public void setRankIndex(int rankIndex) {
            this.rankIndex = rankIndex;
        }

        public int getCarbonCoinNum() {
            return carbonCoinNum;
        }

        public void setCarbonCoinNum(int carbonCoinNum) {
            this.carbonCoinNum = carbonCoinNum;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }
    }

    /**
     * One ranking row, read field by field by the rank adapters.
     */
    public static class ExchangeRank {
        /**
         * Values 1 to 3 select a medal in the adapters; every other value shows none.
         */
        private int rankIndex;
        private String headUrl;
        private String name;
        /**
         * This int id sits alongside a separate String id, wfFriendId, and the two are set
         * independently.
         */
        private int friendId;
        private String wfFriendId;
        private int carbonCoinNum;
        /**
         * The adapters only test whether this is non-empty to decide that the entry is already
         * exchanged; they never read its format.
         */
        private String exchangeTime;
        /**
         * The goal for carbonCoinNum. When the entry is short of it, progress is carbonCoinNum *
         * 100 / exchangeValue.
         */
        private int exchangeValue;


        public int getRankIndex() {
            return rankIndex;
        }

        public void setRankIndex(int rankIndex) {
            this.rankIndex = rankIndex;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFriendId() {
            return friendId;
        }

        public void setFriendId(int friendId) {
            this.friendId = friendId;
        }

        public String getWfFriendId() {
            return wfFriendId;
        }

        public void setWfFriendId(String wfFriendId) {
            this.wfFriendId = wfFriendId;
        }

        public int getCarbonCoinNum() {
            return carbonCoinNum;
        }

        public void setCarbonCoinNum(int carbonCoinNum) {
            this.carbonCoinNum = carbonCoinNum;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public int getExchangeValue() {
            return exchangeValue;
        }

        public void setExchangeValue(int exchangeValue) {
            this.exchangeValue = exchangeValue;
        }
    }
}
