package com.zenvotec.kaizhenhaophone.bean;

/** Long-press menu entry of a chat message. */
public class ChatMenuBean {
    private int menuType; // 1 delete, 2 multi-select
    private String menuName;
    private int menuImgId;

    public ChatMenuBean(int menuType, String menuName, int menuImgId) {
        this.menuType = menuType;
        this.menuName = menuName;
        this.menuImgId = menuImgId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuImgId() {
        return menuImgId;
    }

    public void setMenuImgId(int menuImgId) {
        this.menuImgId = menuImgId;
    }
}
