package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

public class EnergyBeanMall {
}
