package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** getExchangeListK.do: the user's lottery exchanges. */
public class ExchangeLisBean {
    private int totalCount;
    private String toytalCarbinMoney;
    private List<ExchangeInfo> exchangeInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getToytalCarbinMoney() {
        return toytalCarbinMoney;
    }

    public void setToytalCarbinMoney(String toytalCarbinMoney) {
        this.toytalCarbinMoney = toytalCarbinMoney;
    }

    public List<ExchangeInfo> getExchangeInfoList() {
        return exchangeInfoList;
    }

    public void setExchangeInfoList(List<ExchangeInfo> exchangeInfoList) {
        this.exchangeInfoList = exchangeInfoList;
    }

    public static class ExchangeInfo {
        private String name;
        private String startTime;
        private String endTime;
        private String luckyNumberUrl; // three image paths joined by commas
        private List<ExchangeItem> exchangeInfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLuckyNumberUrl() {
            return luckyNumberUrl;
        }

        public void setLuckyNumberUrl(String luckyNumberUrl) {
            this.luckyNumberUrl = luckyNumberUrl;
        }

        public List<ExchangeItem> getExchangeInfo() {
            return exchangeInfo;
        }

        public void setExchangeInfo(List<ExchangeItem> exchangeInfo) {
            this.exchangeInfo = exchangeInfo;
        }

        public static class ExchangeItem {
            private String myLuckyInfo;

            public String getMyLuckyInfo() {
                return myLuckyInfo;
            }

            public void setMyLuckyInfo(String myLuckyInfo) {
                this.myLuckyInfo = myLuckyInfo;
            }
        }
    }
}
