package com.zenvotec.kaizhenhaophone.bean;

/** City and district of a regeo result. */
public class CityBean {
    private String city;
    private String district;

    public CityBean(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
