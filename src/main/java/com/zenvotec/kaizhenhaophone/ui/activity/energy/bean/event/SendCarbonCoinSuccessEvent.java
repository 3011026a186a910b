package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.event;

public class SendCarbonCoinSuccessEvent {
}
