package com.zenvotec.kaizhenhaophone.bean;

/** Reply of addVehicleK.do; callers read only the envelope. */
public class VehicleBean {
}
