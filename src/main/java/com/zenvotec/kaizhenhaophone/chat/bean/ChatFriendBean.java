/*
 * Models one contact for an alphabetically indexed list, deriving a pinyin spelling and an index
 * letter from name through Cn2Spell. getFirstLetter and getPinyin fill the pinyin and firstLetter
 * fields lazily on first use and then reuse them. compareTo calls both, so sorting a list of these
 * beans also fills those caches. There are no setters for the two caches, and setName does not
 * reset them, so values derived before a rename stay in place.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.Cn2Spell;

import java.io.Serializable;

public class ChatFriendBean implements Serializable, Comparable<ChatFriendBean>{
    private String name;                // 姓名
    /**
     * Cache for getFirstLetter: it stays null until computed from a non-null name, then holds one
     * uppercase A-Z letter or "#".
     */
    private String firstLetter;         // 姓名的首字母拼音
    private String pinyin;              // 姓名的拼音

    private int friendId; //好友id
    private int playVoice; //是否播放语音 1：播放0：不播放
    private int isPrivate; //是否是陌生人1是，0不是
    private int isWechat; //是否是公众号1是，0不是
    private int onlie; //在线状态1在线，0不在线
    private int isRegister; //是否注册1注册，0未注册
    private int speakTime; //发言时长

    private String imageUrl; //头像
    private int unReadCount; //未读消息数量
    private String msgTime; //最后一条消息的时间
    private String showRecordTime; //发送/HH:MM
    private String wfFriendId;

    private String account; //账号

    private int isFollow;// 0:没关注 1:关注

    private String carNo; //车牌
    /**
     * The setter does not hold this to 1-99, and a bean that was never set reads 0.
     */
    private int currentChannel;      // 当前通道号：1-99
    private int maxSpeaker;          // 当前同时说话人数



    /**
     * Puts every contact whose index letter is "#" after all lettered contacts, and otherwise
     * orders by pinyin ignoring case. For example, a "#" entry against one under "L" returns 1, so
     * it sorts later. Two "#" entries, or two lettered ones, fall through to compareToIgnoreCase,
     * so "li" and "Li" compare equal.
     */
    @Override
    public int compareTo(ChatFriendBean o) {
        if(this.getFirstLetter().equals("#") && !o.getFirstLetter().equals("#")){
            return 1;
        }else if(!this.getFirstLetter().equals("#") && o.getFirstLetter().equals("#")){
            return -1;
        }else{
            return this.getPinyin().compareToIgnoreCase(o.getPinyin());
        }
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

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getIsWechat() {
        return isWechat;
    }

    public void setIsWechat(int isWechat) {
        this.isWechat = isWechat;
    }

    public int getOnlie() {
        return onlie;
    }

    public void setOnlie(int onlie) {
        this.onlie = onlie;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSpeakTime() {
        return speakTime;
    }

    public void setSpeakTime(int speakTime) {
        this.speakTime = speakTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getShowRecordTime() {
        return showRecordTime;
    }

    public void setShowRecordTime(String showRecordTime) {
        this.showRecordTime = showRecordTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Takes the first character of name's pinyin and upper-cases it, falling back to "#" when
     * there is no name, no pinyin, or a first character outside A-Z. For example, pinyin
     * "zhangsan" gives "Z" and pinyin starting with "3" gives "#".
     */
    public String getFirstLetter() {
        if(CommonUtil.isNullString(this.firstLetter).length() > 0){
            return this.firstLetter;
        }else{
            // A null name returns "#" without storing it, so both caches stay empty and the next
            // call checks name again.
            if(this.name == null){
                return "#";
            }
            // This path overwrites the pinyin cache too, so a later getPinyin reuses the value
            // computed here instead of calling Cn2Spell again.
            pinyin = Cn2Spell.getPinYin(this.name);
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
    }

    /**
     * Calls Cn2Spell only when the cached pinyin counts as empty under CommonUtil.isNullString,
     * then keeps the result for later calls.
     */
    public String getPinyin() {
        if (CommonUtil.isNullString(pinyin).length() == 0) {
            pinyin = Cn2Spell.getPinYin(this.name);
        }
        return pinyin;
    }

    @Override
    public String toString() {
        return "ChatFriendBean{" +
                "name='" + name + '\'' +
                ", friendId=" + friendId +
                ", wfFriendId='" + wfFriendId + '\'' +
                ", carNo='" + carNo + '\'' +
                ", playVoice=" + playVoice +
                ", isPrivate=" + isPrivate +
                ", isWechat=" + isWechat +
                ", onlie=" + onlie +
                ", isRegister=" + isRegister +
                ", imageUrl='" + imageUrl + '\'' +
                ", speakTime=" + speakTime +
                ", unReadCount=" + unReadCount +
                ", msgTime='" + msgTime + '\'' +
                ", showRecordTime='" + showRecordTime + '\'' +
                ", account='" + account + '\'' +
                ", isFollow=" + isFollow +
                ", pinyin='" + pinyin + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", currentChannel=" + currentChannel +
                ", maxSpeaker=" + maxSpeaker +
                '}';
    }

    public int getMaxSpeaker() {
        return maxSpeaker;
    }

    public void setMaxSpeaker(int maxSpeaker) {
        this.maxSpeaker = maxSpeaker;
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }
}
