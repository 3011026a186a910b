package com.zenvotec.kaizhenhaophone.bean;

/** Item of getCarPostionList.do; no screen reads it yet. */
public class CarPosBean {
}
