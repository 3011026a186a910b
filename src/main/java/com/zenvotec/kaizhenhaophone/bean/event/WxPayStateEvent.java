package com.zenvotec.kaizhenhaophone.bean.event;

public class WxPayStateEvent {
}
