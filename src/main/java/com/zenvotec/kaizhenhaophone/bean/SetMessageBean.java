/*
 * Carries one settings message as plain int fields. msgType selects the kind of message. The other
 * fields carry the value or values for that kind, and the class itself never checks which fields
 * are filled for which type. Every field is a primitive int, so fields that are never set read as
 * 0.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class SetMessageBean {
    private int msgType;// （1：换挡灯SD，2：共振启停TLA，3：ABS故障灯TLA，4：急刹车，5：空调开关AC，6：风速, 7: 巡航FR,9:制冷TO, 10 : 耗材类别 0关闭 1 油滤 2 柴滤 3机滤）
    /**
     * Single generic value for the chosen msgType; for type 10 the existing codes run from 0 (off)
     * to 3.
     */
    private int value;
    private int valueSL;
    private int valueXS;
    private int valueSY;
    private int valueZD;

    /**
     * This accessor sits above its field, which Java allows because members can be declared in any
     * order within a class.
     */
    public int getValueTannengliang() {
        return valueTannengliang;
    }

    public void setValueTannengliang(int valueTannengliang) {
        this.valueTannengliang = valueTannengliang;
    }

    private int valueTannengliang;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValueSL() {
        return valueSL;
    }

    public void setValueSL(int valueSL) {
        this.valueSL = valueSL;
    }

    public int getValueXS() {
        return valueXS;
    }

    public void setValueXS(int valueXS) {
        this.valueXS = valueXS;
    }

    public int getValueSY() {
        return valueSY;
    }

    public void setValueSY(int valueSY) {
        this.valueSY = valueSY;
    }

    public int getValueZD() {
        return valueZD;
    }

    public void setValueZD(int valueZD) {
        this.valueZD = valueZD;
    }

    public int getValueTB() {
        return valueTB;
    }

    public void setValueTB(int valueTB) {
        this.valueTB = valueTB;
    }

    public int getValueYD() {
        return valueYD;
    }

    public void setValueYD(int valueYD) {
        this.valueYD = valueYD;
    }

    /**
     * These two, like valueSL through valueZD, are plain ints with no range check; each default of
     * 0 is sent as a real 0.
     */
    private int valueTB;
    private int valueYD;
}
