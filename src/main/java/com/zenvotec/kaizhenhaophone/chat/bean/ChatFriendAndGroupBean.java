/*
 * Holds one row of a mixed conversation list as a serializable record that can describe either a
 * one-to-one chat or a group chat, with type choosing which. It carries all the group fields of
 * ChatGroupListBean, with name in place of groupName. It also carries the friend fields of
 * ChatFriendBean except account and the pinyin caches, plus lastWorld. There is no logic beyond
 * accessors and toString, and every field starts at 0 or null. Nothing checks that the fields that
 * were set match type, so only type decides which set is meaningful.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field with no custom hooks, so the List held in
 * headIcoLlist must be a serializable implementation or writing the object throws
 * NotSerializableException.
 */
public class ChatFriendAndGroupBean implements Serializable {
    /**
     * Only 1 and 2 are documented, but the setter stores any int, and a bean that was never set
     * reads 0, which matches neither.
     */
    private int type; //会话类型(1表示个人聊天，2表示群聊)
    /**
     * Group-side int id; wfGroupId below is a separate String id, and the class never derives one
     * from the other.
     */
    private int groupID;
    /**
     * Display name shared by both kinds of row: ChatGroupListBean keeps it as groupName and
     * ChatFriendBean as name, and both land in this one field here.
     */
    private String name;
    private int groupType;
    private String groupOwnerName;
    private String groupOwnerPhone;
    /**
     * carTotalNum and groupTotalNum are independent counts; nothing here keeps them consistent
     * with each other or with the size of headIcoLlist.
     */
    private int carTotalNum;
    private int groupTotalNum;
    /**
     * Like isTop, isPrivate, isWechat, isRegister, isFollow and isMute, this flag is an int rather
     * than a boolean, and the setter keeps any value, such as 2, unchanged.
     */
    private int isOwner;
    private String word;
    private int playVoice; //是否播放语音 1：播放0：不播放
    private int speakTime; //发言时长
    private int isTop;
    private String nickName;
    private String imgUrl;
    private int oilChatGroup;
    private String wfGroupId;
    /**
     * The setter stores the caller's List reference and the getter hands back that same reference,
     * so later changes to the list by either side show through this bean.
     */
    private List<String> headIcoLlist;
    /**
     * Defaults to 0, and the setter takes any int, including negatives; nothing here increments or
     * clears it.
     */
    private int unReadCount; //未读消息数量
    /**
     * msgTime and showRecordTime are raw Strings that are never parsed here, so whatever format a
     * caller passes is stored unchanged.
     */
    private String msgTime;
    private String showRecordTime;
    /**
     * Friend-side int id, paired with the String wfFriendId; like the group ids, the two are set
     * independently.
     */
    private int friendId; //好友id
    private String wfFriendId;
    private String carNo; //车牌
    private int isPrivate;
    private int isWechat; //是否是公众号1是，0不是
    private int onlie;
    private int isRegister; //是否注册1注册，0未注册
    private String imageUrl; //头像
    private String lastWorld;
    private String notice;
    private int isFollow;
    private int isMute;
    /**
     * The mute duration is split over muteDay, muteHour and muteMinute with no carrying, so
     * setting muteMinute to 90 leaves 90 rather than 1 hour 30. A total in minutes is therefore
     * muteDay*1440 + muteHour*60 + muteMinute, for example 1, 2, 30 gives 1590.
     */
    private int muteDay;
    private int muteHour;
    private int muteMinute;
    private int maxSpeaker;     // 当前同时说话人数
    /**
     * The 1-99 range is not enforced: the setter stores 0 or 150 unchanged, and a bean that was
     * never set reports 0.
     */
    private int currentChannel; // 当前通道：1-99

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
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

    public String getGroupOwnerPhone() {
        return groupOwnerPhone;
    }

    public void setGroupOwnerPhone(String groupOwnerPhone) {
        this.groupOwnerPhone = groupOwnerPhone;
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

    public int getPlayVoice() {
        return playVoice;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastWorld() {
        return lastWorld;
    }

    public void setLastWorld(String lastWorld) {
        this.lastWorld = lastWorld;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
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

    /**
     * Concatenates every field into one line, wrapping String values in single quotes so a null
     * prints as 'null'; currentChannel is printed before maxSpeaker, the reverse of the field
     * order.
     */
    @Override
    public String toString() {
        return "ChatFriendAndGroupBean{" +
                "type=" + type +
                ", groupID=" + groupID +
                ", name='" + name + '\'' +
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
                ", friendId=" + friendId +
                ", wfFriendId='" + wfFriendId + '\'' +
                ", carNo='" + carNo + '\'' +
                ", isPrivate=" + isPrivate +
                ", isWechat=" + isWechat +
                ", onlie=" + onlie +
                ", isRegister=" + isRegister +
                ", imageUrl='" + imageUrl + '\'' +
                ", lastWorld='" + lastWorld + '\'' +
                ", notice='" + notice + '\'' +
                ", isFollow=" + isFollow +
                ", isMute=" + isMute +
                ", muteDay=" + muteDay +
                ", muteHour=" + muteHour +
                ", muteMinute=" + muteMinute +
                ", currentChannel=" + currentChannel +
                ", maxSpeaker=" + maxSpeaker +
                '}';
    }
}
