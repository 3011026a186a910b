package com.zenvotec.kaizhenhaophone.widget.indexlistview;

import java.io.Serializable;

/**
 * A phone-book contact, with the account facts the server adds. Sorts by the pinyin of the
 * name, names without a letter initial ("#") last.
 */
public class User implements Serializable, Comparable<User> {

    private String name;
    private String phone;
    private String headImg;
    private String nickName;
    private int isChat;
    private int isFriend;
    private String pinyin;

    public User(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsChat() {
        return isChat;
    }

    public void setIsChat(int isChat) {
        this.isChat = isChat;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /** "A" to "Z" from the name's first pinyin letter, else "#". */
    public String getFirstLetter() {
        String py = getPinyin();
        String letter = py.isEmpty() ? "#" : py.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private String getPinyin() {
        if (pinyin == null) {
            pinyin = Cn2Spell.getPinYin(name);
        }
        return pinyin;
    }

    @Override
    public int compareTo(User other) {
        String a = getFirstLetter();
        String b = other.getFirstLetter();
        if (!a.equals(b)) {
            if ("#".equals(a)) {
                return 1;
            }
            if ("#".equals(b)) {
                return -1;
            }
            return a.compareTo(b);
        }
        return getPinyin().compareTo(other.getPinyin());
    }
}
