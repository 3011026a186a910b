package com.zenvotec.kaizhenhaophone.bean;

/** Reply of getSplashInfo.do; no screen reads it yet. */
public class SplashInfoBean {
}
