/*
 * Holds supply notification settings: two int switches and a list of followed addresses. The list
 * elements are inner FollowAddress rows that report their own adapter view type. The Address inner
 * class is filled only through its constructor. Every accessor just stores or returns a field.
 */
package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class SupplyConfBean {
    //1: 开启，0：关闭
    public int getMindPush() {
        return mindPush;
    }

    public void setMindPush(int mindPush) {
        this.mindPush = mindPush;
    }

    private int mindPush;

    public int getDevicePush() {
        return devicePush;
    }

    public void setDevicePush(int devicePush) {
        this.devicePush = devicePush;
    }

    /**
     * Plain int with no check, so any value can be stored; when unset it reads as 0.
     */
    private int devicePush;

    public ArrayList<FollowAddress> getFollowList() {
        return followList;
    }

    public void setFollowList(ArrayList<FollowAddress> followList) {
        this.followList = followList;
    }

    /**
     * Declared as ArrayList, so callers must pass that concrete type and not just any List. A null
     * list stays null.
     */
    private ArrayList<FollowAddress> followList;

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * SupplyConfBean. Outside this class you create one with outer.new FollowAddress().
     */
    public class FollowAddress implements MultiItemEntity {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;

        public int getProvice() {
            return provice;
        }

        public void setProvice(int provice) {
            this.provice = provice;
        }

        private int provice;

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        private int area;

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        private int city;

        /**
         * Returns itemType, which is 0 until setItemType is called, so rows that are never typed
         * all share view type 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        private int itemType;

    }

    /**
     * Also a non-static inner class. Its three ints are private with no accessors, so they can be
     * read only inside SupplyConfBean.
     */
    public class Address {
        private int provice;


        private int city;

        private int area;

        /**
         * The arguments run provice, city, area. FollowAddress lists its fields in a different
         * order, so keep this order when you call the constructor.
         */
        public Address(int provice, int city, int area) {
            this.provice = provice;
            this.city = city;
            this.area = area;
        }
    }


}
