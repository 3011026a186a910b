/*
 * Pairs a circle index with the list of red packet points in that circle.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class CircleRedPacketBean {
    private int circleIndex;//圈序号
    private List<RedPacketPointBean> redpacketPoints;//该圈里所有红包点


    public int getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public List<RedPacketPointBean> getRedpacketPoints() {
        return redpacketPoints;
    }

    /**
     * Null or empty input is ignored and the previous list kept, so a field never set to a
     * non-empty list stays null; for example, setting an empty list after a two-point list leaves
     * both points in place.
     */
    public void setRedpacketPoints(List<RedPacketPointBean> redpacketPoints) {
        if (redpacketPoints == null || redpacketPoints.size() <= 0)
            return;
        this.redpacketPoints = redpacketPoints;
    }

}
