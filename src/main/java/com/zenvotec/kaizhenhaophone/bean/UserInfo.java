package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The signed-in user (userInfoP.do), also kept as JSON in AppSpUtil. role 4 is customer service. */
public class UserInfo {
    private String account;
    private String phone;
    private String nickName;
    private String profile; // head image url
    private String location;
    private int role;
    private int maxSpeaker; // PTT speaker limit for own groups
    private int trafficReport; // 1 may use road-condition sharing
    private int openFuelBattle;
    private int openSimulation; // 1 shows sample figures
    private int openEnergyPool;
    private String serviceWfFriendId; // IM id of the user's customer service
    private String serviceName;
    private String serviceUrl;
    private ArrayList<BindCar> bindCarList;
    private DrivingData drivingData;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMaxSpeaker() {
        return maxSpeaker;
    }

    public void setMaxSpeaker(int maxSpeaker) {
        this.maxSpeaker = maxSpeaker;
    }

    public int getTrafficReport() {
        return trafficReport;
    }

    public void setTrafficReport(int trafficReport) {
        this.trafficReport = trafficReport;
    }

    public int getOpenFuelBattle() {
        return openFuelBattle;
    }

    public void setOpenFuelBattle(int openFuelBattle) {
        this.openFuelBattle = openFuelBattle;
    }

    public int getOpenSimulation() {
        return openSimulation;
    }

    public void setOpenSimulation(int openSimulation) {
        this.openSimulation = openSimulation;
    }

    public int getOpenEnergyPool() {
        return openEnergyPool;
    }

    public void setOpenEnergyPool(int openEnergyPool) {
        this.openEnergyPool = openEnergyPool;
    }

    public String getServiceWfFriendId() {
        return serviceWfFriendId;
    }

    public void setServiceWfFriendId(String serviceWfFriendId) {
        this.serviceWfFriendId = serviceWfFriendId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public ArrayList<BindCar> getBindCarList() {
        return bindCarList;
    }

    public void setBindCarList(ArrayList<BindCar> bindCarList) {
        this.bindCarList = bindCarList;
    }

    public DrivingData getDrivingData() {
        return drivingData;
    }

    public void setDrivingData(DrivingData drivingData) {
        this.drivingData = drivingData;
    }

    /** A car bound to the user. Sizes and codes are 1-based indexes into the edit screen's lists. */
    public static class BindCar implements Serializable {
        private String carId;
        private String carNum;
        private String deviceId;
        private String iccid;
        private Long sim;
        private int isInvalid; // 1 service expired
        private int cngCar; // engine type
        private int hang; // 1 has a trailer
        private String hangLpn;
        private int lpnColor;
        private int carSize;
        private int letout; // emission standard
        private int axis;
        private String carH; // m
        private String carW; // m
        private String carLength; // m
        private String carType;
        private String weight; // t
        private String loadW; // t
        private int carBrand; // car type id of getAllCarType.do
        private String carBrandName;
        private String fuel;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public Long getSim() {
            return sim;
        }

        public void setSim(Long sim) {
            this.sim = sim;
        }

        public int getIsInvalid() {
            return isInvalid;
        }

        public void setIsInvalid(int isInvalid) {
            this.isInvalid = isInvalid;
        }

        public int getCngCar() {
            return cngCar;
        }

        public void setCngCar(int cngCar) {
            this.cngCar = cngCar;
        }

        public int getHang() {
            return hang;
        }

        public void setHang(int hang) {
            this.hang = hang;
        }

        public String getHangLpn() {
            return hangLpn;
        }

        public void setHangLpn(String hangLpn) {
            this.hangLpn = hangLpn;
        }

        public int getLpnColor() {
            return lpnColor;
        }

        public void setLpnColor(int lpnColor) {
            this.lpnColor = lpnColor;
        }

        public int getCarSize() {
            return carSize;
        }

        public void setCarSize(int carSize) {
            this.carSize = carSize;
        }

        public int getLetout() {
            return letout;
        }

        public void setLetout(int letout) {
            this.letout = letout;
        }

        public int getAxis() {
            return axis;
        }

        public void setAxis(int axis) {
            this.axis = axis;
        }

        public String getCarH() {
            return carH;
        }

        public void setCarH(String carH) {
            this.carH = carH;
        }

        public String getCarW() {
            return carW;
        }

        public void setCarW(String carW) {
            this.carW = carW;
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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getLoadW() {
            return loadW;
        }

        public void setLoadW(String loadW) {
            this.loadW = loadW;
        }

        public int getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(int carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public String getFuel() {
            return fuel;
        }

        public void setFuel(String fuel) {
            this.fuel = fuel;
        }
    }

    public static class DrivingData {
        private float totalMile;
        private int likes;
        private int badBehavior;

        public float getTotalMile() {
            return totalMile;
        }

        public void setTotalMile(float totalMile) {
            this.totalMile = totalMile;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getBadBehavior() {
            return badBehavior;
        }

        public void setBadBehavior(int badBehavior) {
            this.badBehavior = badBehavior;
        }
    }
}
