/*
 * Holds one page of trip entries plus a nextDate string. Each entry is a non-static inner
 * DataBean, so constructing one needs an enclosing EnergyListBean. An entry carries addresses,
 * time, energy and drive text, four long coordinates, a validity flag and a like count.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.ArrayList;

public class EnergyListBean {
    /**
     * nextDate
     * dataLst	具体明细
     */
    private String nextDate;
    private ArrayList<DataBean> dataLst;

    /**
     * nextDate is opaque text; nothing here parses it or ties it to the entries in dataLst.
     */
    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public ArrayList<DataBean> getDataLst() {
        return dataLst;
    }

    public void setDataLst(ArrayList<DataBean> dataLst) {
        this.dataLst = dataLst;
    }

    /**
     * Non-static inner class: outside code builds one with listBean.new DataBean().
     */
    public class DataBean {
        /**
         * time
         * slon
         * slat
         * elon
         * elat
         * startAddress
         * endAddress
         * energy
         * drive
         * tripId
         */
        private int tripId;
        private String endAddress;
        private String time;
        /**
         * energy and drive are Strings, so totals across entries need parsing first.
         */
        private String energy;
        /**
         * slon, slat, elon and elat are longs and hold whole numbers only; any conversion of them
         * happens outside this class.
         */
        private long slon;
        private long slat;
        private long elon;
        private long elat;
        private String startAddress;
        private String drive;
        //是否是无效里程
        //0是无效里程，1是有效里程
        private int isInvalid;
        //点赞数
        private int likeNum;

        /**
         * likeNum is stored as given; nothing here increments or bounds it.
         */
        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getDrive() {
            return drive;
        }

        public void setDrive(String drive) {
            this.drive = drive;
        }

        /**
         * tripId is an int and reads as 0 when unset; nothing enforces uniqueness across dataLst.
         */
        public int getTripId() {
            return tripId;
        }

        public void setTripId(int tripId) {
            this.tripId = tripId;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEnergy() {
            return energy;
        }

        public void setEnergy(String energy) {
            this.energy = energy;
        }

        public long getSlon() {
            return slon;
        }

        public void setSlon(long slon) {
            this.slon = slon;
        }

        public long getSlat() {
            return slat;
        }

        public void setSlat(long slat) {
            this.slat = slat;
        }

        public long getElon() {
            return elon;
        }

        public void setElon(long elon) {
            this.elon = elon;
        }

        public long getElat() {
            return elat;
        }

        public void setElat(long elat) {
            this.elat = elat;
        }

        /**
         * An unset isInvalid reads as 0, which under the flag codes above marks the entry as
         * invalid mileage.
         */
        public int getIsInvalid() {
            return isInvalid;
        }

        public void setIsInvalid(int isInvalid) {
            this.isInvalid = isInvalid;
        }
    }
}
