package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** getMyWallet.do: balance, totals, withdrawal settings and one page of records. */
public class MyWalletBean {
    private float balance;
    private float income;
    private float withdrawal;
    private int withdrawCheckState;
    private String wechatNumber;
    private String wechatImageUrl;
    private String wechatVideoUrl;
    private String withdrawTip;
    private List<MonthBean> monthList;
    private List<Record> recordList;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(float withdrawal) {
        this.withdrawal = withdrawal;
    }

    public int getWithdrawCheckState() {
        return withdrawCheckState;
    }

    public void setWithdrawCheckState(int withdrawCheckState) {
        this.withdrawCheckState = withdrawCheckState;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public String getWechatImageUrl() {
        return wechatImageUrl;
    }

    public void setWechatImageUrl(String wechatImageUrl) {
        this.wechatImageUrl = wechatImageUrl;
    }

    public String getWechatVideoUrl() {
        return wechatVideoUrl;
    }

    public void setWechatVideoUrl(String wechatVideoUrl) {
        this.wechatVideoUrl = wechatVideoUrl;
    }

    public String getWithdrawTip() {
        return withdrawTip;
    }

    public void setWithdrawTip(String withdrawTip) {
        this.withdrawTip = withdrawTip;
    }

    public List<MonthBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<MonthBean> monthList) {
        this.monthList = monthList;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    public static class MonthBean {
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class Record {
        private String url; // type icon
        private String name;
        private String money;
        private String time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
