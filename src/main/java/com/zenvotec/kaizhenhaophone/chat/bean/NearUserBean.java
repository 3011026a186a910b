package com.zenvotec.kaizhenhaophone.chat.bean;

public class NearUserBean {
}
