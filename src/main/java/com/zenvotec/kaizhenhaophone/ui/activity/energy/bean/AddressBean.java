package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import java.io.Serializable;

/** A delivery address of the carbon-coin shop. */
public class AddressBean implements Serializable {
    private String name;
    private String phone;
    private String address; // province, city and area
    private String detail; // street and number

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
