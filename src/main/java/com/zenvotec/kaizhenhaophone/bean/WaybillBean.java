/*
 * Describes one waybill shown in a list. It holds an id and number, a state, start and end
 * addresses, goods name and weight, end time, signer and phone, freight amount, a car number,
 * image strings and two int flags. The adapter view type is the state itself, so each state can
 * use its own row layout. Every accessor only stores or returns a field.
 */
package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WaybillBean implements MultiItemEntity {
    private int waybillId;

    public int getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(int waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    private String waybillNo;
    /**
     * getItemType returns this value, so the state doubles as the list view type.
     */
    private int state; //1 待提货 2 运输中 3待签收 4 签收完成 5用户取消

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String starAddress;

    public String getStarAddress() {
        return starAddress;
    }

    public void setStarAddress(String starAddress) {
        this.starAddress = starAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public float getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(float goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    private String endAddress;
    private String goodsName; //货物名称
    /**
     * Float with no unit stored alongside it; it is 0.0f when missing.
     */
    private float goodsWeight;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getSignPhone() {
        return signPhone;
    }

    public void setSignPhone(String signPhone) {
        this.signPhone = signPhone;
    }

    private String endTime; //结束时间
    private String signer;

    public float getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(float freightAmount) {
        this.freightAmount = freightAmount;
    }

    private String signPhone;
    private float freightAmount; //运费金额

    /**
     * Returns state directly. For example, a waybill with state 3 is drawn with the layout
     * registered for type 3. A state of 0 or any value with no registered layout is left to the
     * adapter to handle.
     */
    @Override
    public int getItemType() {
        return state;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    private String carNum;

    public String getWaybillImgs() {
        return waybillImgs;
    }

    public void setWaybillImgs(String waybillImgs) {
        this.waybillImgs = waybillImgs;
    }

    /**
     * waybillImgs and imgPath below are two separate strings. Setting one does not change the
     * other.
     */
    private String waybillImgs;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Plain int flag with no range check; it reads as 0 when missing.
     */
    private int isNew;

    public int getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    /**
     * Stored and returned unchanged, like isNew. The class never sets it from endTime or any other
     * field.
     */
    private int isTimeout;

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
