/*
 * Holds fuel totals for a period together with three per-day lists: run and idle fuel per date,
 * mileage and fuel per date, and a detail list. The detail list's DayInfo items can serve as rows
 * of an expandable list adapter from the BaseRecyclerViewAdapterHelper library. The nested classes
 * are static, so they can be built without an enclosing summary. No value is derived here, and
 * totals and rows are not checked against each other.
 */
package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class FuelSummaryBean {
    /**
     * totalFuel is stored apart from runFuel and idleFuel; setting 10 and 2 does not make it 12.
     */
    private float totalFuel;//总油耗
    private float runFuel;//运营油耗
    private float idleFuel;//怠速油耗
    private float avglFuel;//油液位

    /**
     * The three lists are assigned by reference and are null until set; their lengths and dates
     * are not aligned or checked here.
     */
    private List<DayFuleInfo> dayFuelList;
    private List<DayMileFuleInfo> dayMileFuleList;

    private List<DayInfo> detailList;

    public float getTotalFuel() {
        return totalFuel;
    }

    public void setTotalFuel(float totalFuel) {
        this.totalFuel = totalFuel;
    }

    public float getRunFuel() {
        return runFuel;
    }

    public void setRunFuel(float runFuel) {
        this.runFuel = runFuel;
    }

    public float getIdleFuel() {
        return idleFuel;
    }

    public void setIdleFuel(float idleFuel) {
        this.idleFuel = idleFuel;
    }

    public float getAvglFuel() {
        return avglFuel;
    }

    public void setAvglFuel(float avglFuel) {
        this.avglFuel = avglFuel;
    }

    public List<DayFuleInfo> getDayFuelList() {
        return dayFuelList;
    }

    public void setDayFuelList(List<DayFuleInfo> dayFuelList) {
        this.dayFuelList = dayFuelList;
    }

    public List<DayMileFuleInfo> getDayMileFuleList() {
        return dayMileFuleList;
    }

    public void setDayMileFuleList(List<DayMileFuleInfo> dayMileFuleList) {
        this.dayMileFuleList = dayMileFuleList;
    }

    public List<DayInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DayInfo> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static nested class, one row per date with run and idle fuel.
     */
    public static class DayFuleInfo {
        private String date;
        private float runFuel;//运营油耗
        private float idleFuel;//怠速油耗

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getRunFuel() {
            return runFuel;
        }

        public void setRunFuel(float runFuel) {
            this.runFuel = runFuel;
        }

        public float getIdleFuel() {
            return idleFuel;
        }

        public void setIdleFuel(float idleFuel) {
            this.idleFuel = idleFuel;
        }
    }

    /**
     * Static nested class pairing a date with its mileage and fuel; the date is text and is not
     * parsed.
     */
    public static class DayMileFuleInfo {
        private String date;
        private float mile;
        private float fuel;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getFuel() {
            return fuel;
        }

        public void setFuel(float fuel) {
            this.fuel = fuel;
        }

        public float getMile() {
            return mile;
        }

        public void setMile(float mile) {
            this.mile = mile;
        }
    }

    /**
     * Extending AbstractExpandableItem and implementing MultiItemEntity lets the adapter library
     * show this as an expandable row whose child items may be any MultiItemEntity.
     */
    public static class DayInfo extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity, Serializable {
        private String date;

        private float mile;
        private float fuel;//总油耗
        private float idleFuel;//怠速油耗
        /**
         * kmFuel is stored as given, not computed from fuel and mile; for example, fuel 8 and mile
         * 100 leave kmFuel at 0 until setKmFuel is called.
         */
        private float kmFuel;//百公里油耗

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getMile() {
            return mile;
        }

        public void setMile(float mile) {
            this.mile = mile;
        }

        public float getFuel() {
            return fuel;
        }

        public void setFuel(float fuel) {
            this.fuel = fuel;
        }

        public float getIdleFuel() {
            return idleFuel;
        }

        public void setIdleFuel(float idleFuel) {
            this.idleFuel = idleFuel;
        }

        public float getKmFuel() {
            return kmFuel;
        }

        public void setKmFuel(float kmFuel) {
            this.kmFuel = kmFuel;
        }

        /**
         * Every DayInfo reports view type 0, so an adapter keyed on type maps all of them to the
         * same layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 puts each DayInfo at the top level of an expandable list; because the value is
         * constant, depth cannot vary between instances.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }
}
