package com.zenvotec.kaizhenhaophone.bean;

/**
 * 线上有新订单更新事件
 */

public class OnlineOrderUpdateEvent {
}
