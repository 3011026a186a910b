/*
 * Holds seven int device settings with plain accessors and no range checks. Its field names match
 * the first seven settings in DeviceConfBean, but no code here converts between the two classes.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class DeviceConf {
    private int volume;                 //播放音量
    private int good;                   //平稳提醒
    private int monitor;                //违章监控提醒
    /**
     * guideR, road, relax and cutoff are ints whose meanings are not defined here; each reads as 0
     * until set.
     */
    private int guideR;
    private int road;
    private int relax;
    private int cutoff;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getMonitor() {
        return monitor;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }

    public int getGuideR() {
        return guideR;
    }

    public void setGuideR(int guideR) {
        this.guideR = guideR;
    }

    public int getRoad() {
        return road;
    }

    public void setRoad(int road) {
        this.road = road;
    }

    public int getRelax() {
        return relax;
    }

    public void setRelax(int relax) {
        this.relax = relax;
    }

    public int getCutoff() {
        return cutoff;
    }

    public void setCutoff(int cutoff) {
        this.cutoff = cutoff;
    }
}
