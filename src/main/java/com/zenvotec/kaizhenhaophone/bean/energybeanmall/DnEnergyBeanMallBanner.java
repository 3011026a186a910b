package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

/** Reply of energyBeanMallBannerK.do; the mall home that reads it is missing. */
public class DnEnergyBeanMallBanner {
}
