package com.zenvotec.kaizhenhaophone.bean.event;

/** An online purchase was paid. */
public class OnlinePurchasePaySuccessEvent {
}
