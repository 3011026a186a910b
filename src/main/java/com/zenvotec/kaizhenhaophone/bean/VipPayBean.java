/*
 * Collects the fields of a membership payment or service request: a package code, a pre-code, an
 * operator name, two id/name pairs, a licence type, and two document groups. One group holds the
 * driver fields and one holds the driving fields, and each has an image id, a number, a type and a
 * name or owner. The class only stores values, and toString prints every field. Since most ints
 * default to 0 and strings to null, it can't tell you which fields a given request type needs; the
 * existing field comments give the codes.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class VipPayBean {
    //管家套餐
    private int codeId; //0:货运达原时套餐。1:货源服务套餐。
    private String preCode; //4471续费 206用户房产证过户 code5 推广
    private String person; //129续费(经办人姓名) 307办理业务(经办人姓名)
    private int outletsId; //206 续费用户id
    private String outletsName; //206 续费用户名
    private int labourId; //299 续费用户id
    private String labourName; //299 续费用户名
    private int licenseType; //401 业务类型

    /**
     * The bean-style property name follows the field's spelling, drivierImgId, through its getter
     * and setter, so any code that maps by name must use that exact spelling.
     */
    private int drivierImgId;
    /**
     * The driver group is drivierImgId, driverNo, driverName and driverType. The driving group
     * below matches it, except that its last field is an owner and not a name.
     */
    private String driverNo;
    private String driverName;
    private String driverType; //submitCard驾驶证类型，submitOther道路运输许可证类型
    /**
     * Int id; 0 when no image has been set.
     */
    private int drivingImgId;
    private String drivingNo;
    private String drivingType; //submitCard证件类型
    /**
     * Plain string, null until set.
     */
    private String drivingOwner;

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public String getPreCode() {
        return preCode;
    }

    public void setPreCode(String preCode) {
        this.preCode = preCode;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public int getOutletsId() {
        return outletsId;
    }

    public void setOutletsId(int outletsId) {
        this.outletsId = outletsId;
    }

    public String getOutletsName() {
        return outletsName;
    }

    public void setOutletsName(String outletsName) {
        this.outletsName = outletsName;
    }

    public int getLabourId() {
        return labourId;
    }

    public void setLabourId(int labourId) {
        this.labourId = labourId;
    }

    public String getLabourName() {
        return labourName;
    }

    public void setLabourName(String labourName) {
        this.labourName = labourName;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public int getDrivierImgId() {
        return drivierImgId;
    }

    public void setDrivierImgId(int drivierImgId) {
        this.drivierImgId = drivierImgId;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public int getDrivingImgId() {
        return drivingImgId;
    }

    public void setDrivingImgId(int drivingImgId) {
        this.drivingImgId = drivingImgId;
    }

    public String getDrivingNo() {
        return drivingNo;
    }

    public void setDrivingNo(String drivingNo) {
        this.drivingNo = drivingNo;
    }

    public String getDrivingType() {
        return drivingType;
    }

    public void setDrivingType(String drivingType) {
        this.drivingType = drivingType;
    }

    public String getDrivingOwner() {
        return drivingOwner;
    }

    public void setDrivingOwner(String drivingOwner) {
        this.drivingOwner = drivingOwner;
    }

    /**
     * Prints all 16 fields in declaration order. Strings are wrapped in single quotes and ints are
     * not. For example, codeId 1 with a null preCode prints codeId=1, preCode='null'. If you add a
     * field, append it here too, or it will be missing from the output.
     */
    @Override
    public String toString() {
        return "VipPayBean{" +
                "codeId=" + codeId +
                ", preCode='" + preCode + '\'' +
                ", person='" + person + '\'' +
                ", outletsId=" + outletsId +
                ", outletsName='" + outletsName + '\'' +
                ", labourId=" + labourId +
                ", labourName='" + labourName + '\'' +
                ", licenseType=" + licenseType +
                ", drivierImgId=" + drivierImgId +
                ", driverNo='" + driverNo + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverType='" + driverType + '\'' +
                ", drivingImgId=" + drivingImgId +
                ", drivingNo='" + drivingNo + '\'' +
                ", drivingType='" + drivingType + '\'' +
                ", drivingOwner='" + drivingOwner + '\'' +
                '}';
    }
}
