package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class CommodityCartOrderBean {
}
