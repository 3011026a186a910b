package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** Fuel bookkeeping reply of getKeepAccountInfoK.do: month totals and one page of records. */
public class AccountInfoBean {
    private double currentMonthMoney;
    private double currentMonthFuel;
    private double lastMonthMoney;
    private double currentMonthOil;
    private List<AccountInfo> accountList;

    public double getCurrentMonthMoney() {
        return currentMonthMoney;
    }

    public void setCurrentMonthMoney(double currentMonthMoney) {
        this.currentMonthMoney = currentMonthMoney;
    }

    public double getCurrentMonthFuel() {
        return currentMonthFuel;
    }

    public void setCurrentMonthFuel(double currentMonthFuel) {
        this.currentMonthFuel = currentMonthFuel;
    }

    public double getLastMonthMoney() {
        return lastMonthMoney;
    }

    public void setLastMonthMoney(double lastMonthMoney) {
        this.lastMonthMoney = lastMonthMoney;
    }

    public double getCurrentMonthOil() {
        return currentMonthOil;
    }

    public void setCurrentMonthOil(double currentMonthOil) {
        this.currentMonthOil = currentMonthOil;
    }

    public List<AccountInfo> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
    }

    /** One fuel record. time is "yyyy-MM-dd HH:mm:ss". */
    public static class AccountInfo {
        private int accountId;
        private String time;
        private String fuel; // litres
        private String money; // yuan
        private String mileage; // km driven since the previous fill
        private String oil; // litres used since the previous fill
        private String imageUrl; // receipt photo, empty if none
        private String phone; // phone of the user who wrote the record

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFuel() {
            return fuel;
        }

        public void setFuel(String fuel) {
            this.fuel = fuel;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getOil() {
            return oil;
        }

        public void setOil(String oil) {
            this.oil = oil;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
