/*
 * Holds a group id together with the two icon URLs used for the selected and unselected states.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java serialization; the fields are an int and two
 * Strings.
 */
public class CompanyGroupSort implements Serializable{
    private int groupID;
    private String selectIconUrl;
    private String unSelectIconUrl;

    /**
     * This is the only constructor, so there is no no-argument form; groupID stays 0 until
     * setGroupID is called.
     */
    public CompanyGroupSort(String selectIconUrl, String unSelectIconUrl) {
        this.selectIconUrl = selectIconUrl;
        this.unSelectIconUrl = unSelectIconUrl;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
    }

    public String getUnSelectIconUrl() {
        return unSelectIconUrl;
    }

    public void setUnSelectIconUrl(String unSelectIconUrl) {
        this.unSelectIconUrl = unSelectIconUrl;
    }
}
