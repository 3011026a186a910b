package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** Freight source detail of getGoodsDetailK.do. */
public class GoodsDetailBean {
    private String name;
    private String companyName;
    private String phoneNum;
    private int loadType; // 1..4: one/two loading and one/two unloading points
    private String loadDate;
    private List<AddrInfo> load;
    private List<AddrInfo> unload;
    private int carUseType; // 1 whole truck, else less than truckload
    private String carLength;
    private String carType;
    private String goodsName;
    private String goodsWeightStart;
    private String goodsWeightEnd;
    private String goodsVolumeStart;
    private String goodsVolumeEnd;
    private String packageType;
    private String serviceRequire;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public List<AddrInfo> getLoad() {
        return load;
    }

    public void setLoad(List<AddrInfo> load) {
        this.load = load;
    }

    public List<AddrInfo> getUnload() {
        return unload;
    }

    public void setUnload(List<AddrInfo> unload) {
        this.unload = unload;
    }

    public int getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(int carUseType) {
        this.carUseType = carUseType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsWeightStart() {
        return goodsWeightStart;
    }

    public void setGoodsWeightStart(String goodsWeightStart) {
        this.goodsWeightStart = goodsWeightStart;
    }

    public String getGoodsWeightEnd() {
        return goodsWeightEnd;
    }

    public void setGoodsWeightEnd(String goodsWeightEnd) {
        this.goodsWeightEnd = goodsWeightEnd;
    }

    public String getGoodsVolumeStart() {
        return goodsVolumeStart;
    }

    public void setGoodsVolumeStart(String goodsVolumeStart) {
        this.goodsVolumeStart = goodsVolumeStart;
    }

    public String getGoodsVolumeEnd() {
        return goodsVolumeEnd;
    }

    public void setGoodsVolumeEnd(String goodsVolumeEnd) {
        this.goodsVolumeEnd = goodsVolumeEnd;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getServiceRequire() {
        return serviceRequire;
    }

    public void setServiceRequire(String serviceRequire) {
        this.serviceRequire = serviceRequire;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class AddrInfo {
        private String province;
        private String city;
        private String area;
        private String detailAddress;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }
    }
}
