package com.zenvotec.kaizhenhaophone.db;

/**
 * One row of the FormGroupMember table: a member of a chat group.
 */
public class FormGroupMember {

    private int groupid;
    private String wfgroupid;
    private int uid;
    private String account;
    private String name;
    private String imgurl;
    private int isowner;

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getWfgroupid() {
        return wfgroupid;
    }

    public void setWfgroupid(String wfgroupid) {
        this.wfgroupid = wfgroupid;
    }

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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsowner() {
        return isowner;
    }

    public void setIsowner(int isowner) {
        this.isowner = isowner;
    }
}
