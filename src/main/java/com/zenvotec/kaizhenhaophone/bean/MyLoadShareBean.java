package com.zenvotec.kaizhenhaophone.bean;

public class MyLoadShareBean {
}
