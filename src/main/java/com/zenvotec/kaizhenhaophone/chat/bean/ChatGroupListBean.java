/*
 * Holds one group conversation entry: ids, owner details, member counts, display and voice
 * settings, unread state, notice and the mute duration. It is a serializable holder with no logic
 * beyond accessors and toString, and every field starts at 0 or null. The owner phone is reachable
 * through two accessor pairs, getGroupOwnerPone/setGroupOwnerPone and
 * getGroupOwnerPhone/setGroupOwnerPhone. Both pairs read and write the same groupOwnerPhone field,
 * so either spelling sees the other's writes. ChatFriendAndGroupBean carries the same fields, with
 * name standing for groupName.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field, so headIcoLlist must hold a serializable List
 * implementation.
 */
public class ChatGroupListBean implements Serializable {
    /**
     * groupID is an int key and wfGroupId a separate String id; the two are set independently and
     * never derived from each other.
     */
    private int groupID;
    private String groupName;
    private int groupType;
    private String groupOwnerName;
    /**
     * Backing field for both accessor pairs: a value set through setGroupOwnerPone is returned by
     * getGroupOwnerPhone, and the other way round.
     */
    private String groupOwnerPhone;
    /**
     * carTotalNum and groupTotalNum are independent counts that nothing here keeps consistent.
     */
    private int carTotalNum;
    private int groupTotalNum;
    private int isOwner;
    private String word;
    private int playVoice; //是否播放语音 1：播放0：不播放
    private int speakTime; //发言时长
    /**
     * isTop and oilChatGroup keep their 1/0 codes as ints; the setters take any int, so nothing
     * here rejects a value such as 2.
     */
    private int isTop; //  1是 0不是
    private String nickName;
    private String imgUrl;
    private int oilChatGroup; //是否是油站群1是0不是
    private String wfGroupId;
    /**
     * The setter keeps the caller's List reference and the getter returns it, so changes made to
     * that list elsewhere show up here.
     */
    private List<String> headIcoLlist;

    /**
     * Defaults to 0; the setter accepts any int and nothing here counts or resets it.
     */
    private int unReadCount; //未读消息数量
    private String msgTime; //最后一条消息的时间
    private String showRecordTime; //发送/HH:MM


    private String notice; //公告信息

    //群组禁言时间
    private int isMute;
    /**
     * The day, hour and minute parts are stored separately without carrying, so 0 days and 25
     * hours stays 25 hours rather than 1 day 1 hour. A total in minutes is muteDay*1440 +
     * muteHour*60 + muteMinute, for example 0, 25, 0 gives 1500.
     */
    private int muteDay;
    private int muteHour;
    private int muteMinute;
    private int maxSpeaker;          // 当前同时说话人数
    /**
     * The 1-99 range is not enforced; the setter stores any int, and a bean that was never set
     * reads 0.
     */
    private int currentChannel;      // 当前通道号：1-99

    /**
     * Dumps every field in declaration order, quoting String values so a null prints as 'null';
     * headIcoLlist prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "ChatGroupListBean{" +
                "groupID=" + groupID +
                ", groupName='" + groupName + '\'' +
                ", groupType=" + groupType +
                ", groupOwnerName='" + groupOwnerName + '\'' +
                ", groupOwnerPhone='" + groupOwnerPhone + '\'' +
                ", carTotalNum=" + carTotalNum +
                ", groupTotalNum=" + groupTotalNum +
                ", isOwner=" + isOwner +
                ", word='" + word + '\'' +
                ", playVoice=" + playVoice +
                ", speakTime=" + speakTime +
                ", isTop=" + isTop +
                ", nickName='" + nickName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", oilChatGroup=" + oilChatGroup +
                ", wfGroupId='" + wfGroupId + '\'' +
                ", headIcoLlist=" + headIcoLlist +
                ", unReadCount=" + unReadCount +
                ", msgTime='" + msgTime + '\'' +
                ", showRecordTime='" + showRecordTime + '\'' +
                ", notice='" + notice + '\'' +
                ", isMute=" + isMute +
                ", muteDay=" + muteDay +
                ", muteHour=" + muteHour +
                ", muteMinute=" + muteMinute +
                ", maxSpeaker=" + maxSpeaker +
                ", currentChannel=" + currentChannel +
                '}';
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupOwnerName() {
        return groupOwnerName;
    }

    public void setGroupOwnerName(String groupOwnerName) {
        this.groupOwnerName = groupOwnerName;
    }

    /**
     * Reads the same field as getGroupOwnerPhone, so both getters always return identical values.
     */
    public String getGroupOwnerPone() {
        return groupOwnerPhone;
    }

    /**
     * Writes groupOwnerPhone exactly as setGroupOwnerPhone does, so whichever setter runs last
     * wins.
     */
    public void setGroupOwnerPone(String groupOwnerPone) {
        this.groupOwnerPhone = groupOwnerPone;
    }

    public int getCarTotalNum() {
        return carTotalNum;
    }

    public void setCarTotalNum(int carTotalNum) {
        this.carTotalNum = carTotalNum;
    }

    public int getGroupTotalNum() {
        return groupTotalNum;
    }

    public void setGroupTotalNum(int groupTotalNum) {
        this.groupTotalNum = groupTotalNum;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getGroupOwnerPhone() {
        return groupOwnerPhone;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setGroupOwnerPhone(String groupOwnerPhone) {
        this.groupOwnerPhone = groupOwnerPhone;
    }

    public int getSpeakTime() {
        return speakTime;
    }

    public void setSpeakTime(int speakTime) {
        this.speakTime = speakTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getOilChatGroup() {
        return oilChatGroup;
    }

    public void setOilChatGroup(int oilChatGroup) {
        this.oilChatGroup = oilChatGroup;
    }

    public String getWfGroupId() {
        return wfGroupId;
    }

    public void setWfGroupId(String wfGroupId) {
        this.wfGroupId = wfGroupId;
    }

    public List<String> getHeadIcoLlist() {
        return headIcoLlist;
    }

    public void setHeadIcoLlist(List<String> headIcoLlist) {
        this.headIcoLlist = headIcoLlist;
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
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
