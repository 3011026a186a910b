package com.zenvotec.kaizhenhaophone.bean.event;

import com.zenvotec.kaizhenhaophone.bean.CarTypeBean;

/** A brand, or a series of the chosen brand, was picked. */
public class SelectCarBrandEvent {
    private CarTypeBean carTypeBean;
    private CarTypeBean.CarTypeChild carTypeChild;

    public CarTypeBean getCarTypeBean() {
        return carTypeBean;
    }

    public void setCarTypeBean(CarTypeBean carTypeBean) {
        this.carTypeBean = carTypeBean;
    }

    public CarTypeBean.CarTypeChild getCarTypeChild() {
        return carTypeChild;
    }

    public void setCarTypeChild(CarTypeBean.CarTypeChild carTypeChild) {
        this.carTypeChild = carTypeChild;
    }
}
