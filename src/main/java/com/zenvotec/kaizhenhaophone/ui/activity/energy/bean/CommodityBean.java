package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

/** Item of getCommodityList.do; the shop list that reads it is missing. */
public class CommodityBean {
}
