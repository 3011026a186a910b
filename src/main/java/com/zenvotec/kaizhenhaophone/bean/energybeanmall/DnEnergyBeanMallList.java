package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

/** Reply of energyBeanMallListK.do; the mall home that reads it is missing. */
public class DnEnergyBeanMallList {
}
