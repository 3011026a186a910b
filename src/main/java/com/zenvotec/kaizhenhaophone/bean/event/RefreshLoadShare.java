package com.zenvotec.kaizhenhaophone.bean.event;

/** Road-condition shares changed. */
public class RefreshLoadShare {
}
