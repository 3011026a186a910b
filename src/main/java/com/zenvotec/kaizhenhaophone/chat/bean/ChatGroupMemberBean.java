/*
 * Describes one member of a group roster: identity, avatar, owner flag, a position as whole-number
 * lat and lon, and a per-member mute duration. It also holds three boolean flags, isCheck, isLast
 * and isAdd, which the class itself only stores. getFirstLetter derives an index letter from name
 * through Cn2Spell on every call. Unlike ChatFriendBean, it keeps no pinyin cache and does not
 * implement Comparable.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.widget.indexlistview.Cn2Spell;

import java.io.Serializable;

public class ChatGroupMemberBean implements Serializable {
    private String name;           // 姓名
    private String firstLetter;    // 姓名的首字母拼音
    private int uid;               // id
    private String account;         // 账号
    private String imgUrl;    // 头像URL
    private int state;
    private int isOwner; //1是 0不是
    /**
     * lat and lon are longs, so they hold whole numbers only, and the class applies no scaling.
     */
    private long lat;
    private long lon;

    //群组禁言
    private int isMute; //群成员禁言 1：禁言 0：不禁言
    /**
     * Day, hour and minute are stored separately without carrying, so 0, 0, 120 stays 120 minutes
     * rather than 2 hours.
     */
    private int muteDay;
    private int muteHour;
    private int muteMinute;
    private boolean isCheck;
    private boolean isLast;
    private boolean isAdd;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;

    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * Recomputes on each call and overwrites firstLetter, which nothing else reads; a null name
     * returns "#" without touching the field. Pinyin "wang" gives "W", while empty pinyin or a
     * first character outside A-Z, such as a digit, gives "#".
     */
    public String getFirstLetter() {
        if(this.name == null){
            return "#";
        }
        String pinyin = Cn2Spell.getPinYin(this.name);
        firstLetter = "#";
        if(!TextUtils.isEmpty(pinyin)){
            firstLetter = pinyin.substring(0, 1).toUpperCase();
        }
        // 正则表达式，判断首字母是否是英文字母
        if(!firstLetter.matches("[A-Z]")){
            firstLetter = "#";
        }
        return firstLetter;
    }


    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getMuteDay() {
        return muteDay;
    }

    public void setMuteDay(int muteDay) {
        this.muteDay = muteDay;
    }

    public int getMuteHour() {
        return muteHour;
    }

    public void setMuteHour(int muteHour) {
        this.muteHour = muteHour;
    }

    public int getMuteMinute() {
        return muteMinute;
    }

    public void setMuteMinute(int muteMinute) {
        this.muteMinute = muteMinute;
    }
}
