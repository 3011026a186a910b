package com.zenvotec.kaizhenhaophone.bean.event;

/** A VIP purchase was paid. */
public class BuyVipPaySuccessEvent {
}
