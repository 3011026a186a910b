package com.zenvotec.kaizhenhaophone.chat.bean;

import java.util.List;

/**
 * A public (company) channel. joinState 1 joined; active 1..3 activity tag; recommend 1 shown as
 * recommended. Sorted by groupID.
 */
public class CompanyGroupBean implements Comparable<CompanyGroupBean> {
    private int groupID;
    private String groupName;
    private String notice;
    private int count;
    private int maxCount;
    private int joinState;
    private int active;
    private int recommend;
    private List<String> headIcoLlist; // member head images

    @Override
    public int compareTo(CompanyGroupBean o) {
        return Integer.compare(groupID, o.groupID);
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public List<String> getHeadIcoLlist() {
        return headIcoLlist;
    }

    public void setHeadIcoLlist(List<String> headIcoLlist) {
        this.headIcoLlist = headIcoLlist;
    }
}
