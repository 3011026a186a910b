package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** AMap REST regeo reply (batch); status "1" is success. */
public class GeoBean {
    private String status;
    private List<RegeocodesBean> regeocodes;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<RegeocodesBean> getRegeocodes() {
        return regeocodes;
    }

    public void setRegeocodes(List<RegeocodesBean> regeocodes) {
        this.regeocodes = regeocodes;
    }

    public static class RegeocodesBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }

        public static class AddressComponentBean {
            private String city;
            private String district;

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
    }
}
