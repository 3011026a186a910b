/*
 * Holds a shared road message: an int type, start, road and end texts, four boolean completion
 * flags, a local file path and a long receive time. It is Serializable, and every field type is
 * serializable, so an instance passes through Java serialization whole. Each flag is set on its
 * own, and nothing here links them to one another or to localPath.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

public class RoadShareMsgBean implements Serializable {
    private int type;
    private String start;
    private String road;
    private String end;
    /**
     * Each of these flags is false until set, and setting one does not change the others.
     */
    private boolean startComp;
    private boolean midComp;
    private boolean endComp;
    private boolean downComp;
    /**
     * Stays null until set, so check it before building a file from it.
     */
    private String localPath;

    /**
     * A long, which has room for millisecond timestamps; this class does not fix the unit.
     */
    private long recvTime;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean isDownComp() {
        return downComp;
    }

    public void setDownComp(boolean downComp) {
        this.downComp = downComp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public boolean isStartComp() {
        return startComp;
    }

    public void setStartComp(boolean startComp) {
        this.startComp = startComp;
    }

    public boolean isMidComp() {
        return midComp;
    }

    public void setMidComp(boolean midComp) {
        this.midComp = midComp;
    }

    public boolean isEndComp() {
        return endComp;
    }

    public void setEndComp(boolean endComp) {
        this.endComp = endComp;
    }
}
