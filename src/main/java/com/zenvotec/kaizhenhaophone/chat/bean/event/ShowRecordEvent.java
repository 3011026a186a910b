package com.zenvotec.kaizhenhaophone.chat.bean.event;

public class ShowRecordEvent {
}
