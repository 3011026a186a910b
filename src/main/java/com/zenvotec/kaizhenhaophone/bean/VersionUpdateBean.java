/*
 * Holds an update check result: a force flag and a description. It is Serializable, so it can be
 * put in an Intent or Bundle as a Serializable extra.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable {
    private int forceUpdate; //版本是否为强制更新（0，不用强更；1：强更）
    private String updateDes; //更新说明

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    /**
     * Output looks like VersionUpdateBean{forceUpdate=1, updateDes='text'}. A null description
     * prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "VersionUpdateBean{" +
                "forceUpdate=" + forceUpdate +
                ", updateDes='" + updateDes + '\'' +
                '}';
    }
}
