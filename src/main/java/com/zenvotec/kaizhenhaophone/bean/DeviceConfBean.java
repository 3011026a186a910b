/*
 * Holds the device settings shown in the sample block: ten int settings plus a nested NaviParam
 * object. Each field has a plain getter and setter with no range checks, and unset ints read as 0.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class DeviceConfBean {
    /**
     * volume : 2
     * roadShare : 1
     * good : 1
     * monitor : 1
     * guideR : 1
     * road : 0
     * relax : 1
     * cutoff : 1
     * mute : 0
     * chatVolume : 2
     * naviParam : {"useCarTAG":1}
     */

    private int volume;
    /**
     * roadShare, mute and chatVolume exist only in this class and not in DeviceConf, so DeviceConf
     * has no field to carry them.
     */
    private int roadShare;
    private int good;
    private int monitor;
    private int guideR;
    private int road;
    private int relax;
    private int cutoff;
    private int mute;
    /**
     * chatVolume is separate from volume; setting one leaves the other unchanged, as in the sample
     * where both are 2.
     */
    private int chatVolume;
    /**
     * naviParam is held by reference and is null until set, so callers that read its contents
     * should check for null first.
     */
    private NaviParam naviParam;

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

    public int getRoadShare() {
        return roadShare;
    }

    public void setRoadShare(int roadShare) {
        this.roadShare = roadShare;
    }

    public int getChatVolume() {
        return chatVolume;
    }

    public void setChatVolume(int chatVolume) {
        this.chatVolume = chatVolume;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public NaviParam getNaviParam() {
        return naviParam;
    }

    public void setNaviParam(NaviParam naviParam) {
        this.naviParam = naviParam;
    }

}
