package com.zenvotec.kaizhenhaophone.bean;

/** A service package (getPackageList.do) or the user's package (getMyPackage.do). */
public class PackageBean {
    private int packageId;
    private String packageName;
    private String serviceContent;
    private String packageContent;
    private String price; // decimal string
    private int usefulDate; // months
    private String startDate;
    private String endDate;
    private String deviceId;
    private String carId;
    private int updatePackage; // 1 upgrade to package B, 2 buy a new package
    private int packageIdB;
    private String packageContentB;
    private String diffPrice;
    private String diffTotalPrice;
    private boolean selected; // local list selection

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getPackageContent() {
        return packageContent;
    }

    public void setPackageContent(String packageContent) {
        this.packageContent = packageContent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getUsefulDate() {
        return usefulDate;
    }

    public void setUsefulDate(int usefulDate) {
        this.usefulDate = usefulDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getUpdatePackage() {
        return updatePackage;
    }

    public void setUpdatePackage(int updatePackage) {
        this.updatePackage = updatePackage;
    }

    public int getPackageIdB() {
        return packageIdB;
    }

    public void setPackageIdB(int packageIdB) {
        this.packageIdB = packageIdB;
    }

    public String getPackageContentB() {
        return packageContentB;
    }

    public void setPackageContentB(String packageContentB) {
        this.packageContentB = packageContentB;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public String getDiffTotalPrice() {
        return diffTotalPrice;
    }

    public void setDiffTotalPrice(String diffTotalPrice) {
        this.diffTotalPrice = diffTotalPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
