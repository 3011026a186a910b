package com.zenvotec.kaizhenhaophone.bean.event;

/** A task poster was shared to WeChat. */
public class SharePlaybillEvent {
}
