/*
 * Holds a like summary: an int count, two float averages, a float list, and three lists of nested
 * records for history entries, recent entries with coordinates, and per-day details. The nested
 * static classes are plain records that the outer lists hold, and none has behaviour. Each list
 * getter returns the stored reference, or null when unset. Callers must null-check before
 * iterating, and edits made through a returned list change this object.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class LikeBean {
    /**
     * avgLikeNum : 0.2
     * weekAvgLikeNum : 0.2
     * recentTenLike : [{"time":"1899-12-30 11:00:00.0","item":"无微反馈检测机会xx","lon":116.1953,"lat":39.51288}]
     * weekLikeInfo : [0.2]
     * historyLikeInfo : [{"date":"2019-03-11","likeNum":0.2}]
     */

    private int likeNum;
    /**
     * Float rather than int because the sample above shows fractional values such as 0.2, which an
     * int field would store as 0.
     */
    private float avgLikeNum;
    private float weekAvgLikeNum;
    /**
     * A whole-object list of weekly floats; DayInfo has a field with the same name and type, so
     * each day can carry its own list separately from this one.
     */
    private List<Float> weekLikeInfo;
    private List<LikeInfo> historyLikeInfo;
    /**
     * Nothing here limits the length of this list, so callers cannot rely on it holding exactly
     * ten entries.
     */
    private List<TenLike> recentTenLike;
    /**
     * The sample above has no dayDetailList key, so when the source lacks it this field keeps its
     * default null.
     */
    private List<DayInfo> dayDetailList;

    public List<DayInfo> getDayDetailList() {
        return dayDetailList;
    }

    public void setDayDetailList(List<DayInfo> dayDetailList) {
        this.dayDetailList = dayDetailList;
    }

    /**
     * This top-level count is an int, while LikeInfo.likeNum below is a float; they are separate
     * fields that share a name.
     */
    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public float getAvgLikeNum() {
        return avgLikeNum;
    }

    public void setAvgLikeNum(float avgLikeNum) {
        this.avgLikeNum = avgLikeNum;
    }

    public float getWeekAvgLikeNum() {
        return weekAvgLikeNum;
    }

    public void setWeekAvgLikeNum(float weekAvgLikeNum) {
        this.weekAvgLikeNum = weekAvgLikeNum;
    }

    public List<Float> getWeekLikeInfo() {
        return weekLikeInfo;
    }

    public void setWeekLikeInfo(List<Float> weekLikeInfo) {
        this.weekLikeInfo = weekLikeInfo;
    }

    public List<LikeInfo> getHistoryLikeInfo() {
        return historyLikeInfo;
    }

    public void setHistoryLikeInfo(List<LikeInfo> historyLikeInfo) {
        this.historyLikeInfo = historyLikeInfo;
    }

    public List<TenLike> getRecentTenLike() {
        return recentTenLike;
    }

    public void setRecentTenLike(List<TenLike> recentTenLike) {
        this.recentTenLike = recentTenLike;
    }

    public static class LikeInfo {
        /**
         * date : 2019-03-11
         * likeNum : 0.2
         */

        private String date;
        /**
         * Float so that per-date values like the sample's 0.2 keep their fraction.
         */
        private float likeNum;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(float likeNum) {
            this.likeNum = likeNum;
        }
    }

    public static class TenLike {
        /**
         * time : 1899-12-30 11:00:00.0
         * item : 无微反馈检测机会xx
         * lon : 116.1953
         * lat : 39.51288
         */

        private String time;
        private String item;
        /**
         * The sample above lists no address, so this stays null unless it is set or present in the
         * source data.
         */
        private String address;
        /**
         * Float keeps about seven significant digits, so a longitude such as 116.1953 is already
         * at the edge of what it holds exactly, and finer positions round.
         */
        private float lon;
        private float lat;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public float getLon() {
            return lon;
        }

        public void setLon(float lon) {
            this.lon = lon;
        }

        public float getLat() {
            return lat;
        }

        public void setLat(float lat) {
            this.lat = lat;
        }
    }

    /**
     * Groups a date string with its own weekLikeInfo float list; the outer dayDetailList holds
     * these records.
     */
    public static class DayInfo {

        /**
         * date : 2019-03-11
         */

        private String date;
        private List<Float> weekLikeInfo;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Float> getWeekLikeInfo() {
            return weekLikeInfo;
        }

        public void setWeekLikeInfo(List<Float> weekLikeInfo) {
            this.weekLikeInfo = weekLikeInfo;
        }
    }
}
