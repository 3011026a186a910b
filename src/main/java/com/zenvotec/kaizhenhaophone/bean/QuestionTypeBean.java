package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

/** A question type of the service centre. */
public class QuestionTypeBean implements Serializable {
    private int typeId;
    private String title;
    private String iconUrl;
    private boolean select; // local filter selection

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
