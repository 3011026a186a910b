package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** getEnergySrcDetail.do: totals, the months that have records and one page of records. */
public class EnergySrcDetailBean {
    private float balance;
    private float income;
    private float withdrawal;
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
        private String money; // signed, e.g. "+5"
        private String time;
        private String left; // balance after this record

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

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }
    }
}
