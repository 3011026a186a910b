package com.zenvotec.kaizhenhaophone.bean.event;

import com.zenvotec.kaizhenhaophone.bean.UserInfo.BindCar;

/** The car was edited for truck navigation. */
public class CarNavEditCarInfoEvent {
    private BindCar carInfo;

    public BindCar getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(BindCar carInfo) {
        this.carInfo = carInfo;
    }
}
