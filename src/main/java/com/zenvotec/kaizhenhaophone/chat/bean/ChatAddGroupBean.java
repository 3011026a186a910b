package com.zenvotec.kaizhenhaophone.chat.bean;

/** addGroupZH.do reply: the passphrase of the new group. */
public class ChatAddGroupBean {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
