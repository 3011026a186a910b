/*
 * Holds data for one scanned code: info id, type, code id, an extension string whose meaning the
 * notes tie to type, and a validity date string. It sits on top of whatever BaseBean carries.
 */
package com.zenvotec.kaizhenhaophone.bean;

/**
 * Extending BaseBean means instances also carry every field and method declared there, besides
 * these five.
 */
public class QrcodeBean extends BaseBean{
    //		infoId	int	码信息id
//		type	int	二维码类型，0：地推(扫码获取同时添加司机好友)
    private int infoid;

    /**
     * The notes above describe only type 0, and nothing here rejects other values.
     */
    private int type;

    /**
     * codeId	int	码id
     */
    private int codeid;

    /**
     * extInfo	string	扩展字段 type:0：extInfo:推荐人id
     */
    private String extInfo;

    /**
     * validDate	string	有效期 年月日字符串
     */
    private String validDate;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCodeid() {
        return codeid;
    }

    public void setCodeid(int codeid) {
        this.codeid = codeid;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
