/*
 * Carries what is recorded when a waybill is signed for: who pays the freight, who pays the
 * transport cost, and an images string.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class SignWayBillBean {
    /**
     * Boxed Long rather than long, so an unset field stays null instead of 0, which would read as
     * "customer" under the code in the existing comment.
     */
    private Long freightCollected; //付运费 （0 客户 1 司机）
    private Long transportCost; //付运输成本（0 客户 1 司机）
    /**
     * A single string; any separator or format for several images is decided outside this class.
     */
    private String images;

    public Long getFreightCollected() {
        return freightCollected;
    }

    public void setFreightCollected(Long freightCollected) {
        this.freightCollected = freightCollected;
    }

    public Long getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(Long transportCost) {
        this.transportCost = transportCost;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
