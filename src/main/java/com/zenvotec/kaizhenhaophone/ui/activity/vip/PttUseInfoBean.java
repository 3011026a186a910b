package com.zenvotec.kaizhenhaophone.ui.activity.vip;

public class PttUseInfoBean {
}
