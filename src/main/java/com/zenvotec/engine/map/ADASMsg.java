/*
 * Holds one map-matching result as plain mutable fields with getters and setters, and does no
 * checks of its own. YXMapEngine's worker thread creates an empty instance for each GPS fix in
 * ALL_MSG and ADAS_MSG modes and passes it to the native MapEngine.updateGPSInfo. It then hands
 * the same object to the listener's onUpdateMapDataInfo, so listeners read whatever the native
 * call left in it.
 */
package com.zenvotec.engine.map;

import com.zenvotec.engine.map.unit.Curve;
import com.zenvotec.engine.map.unit.MatchEdge;
import com.zenvotec.engine.map.unit.Section;
import com.zenvotec.engine.map.unit.Slope;
import com.zenvotec.engine.map.unit.Traffsign;
import com.zenvotec.engine.map.unit.Tunnel;

import java.util.ArrayList;

/**
 * 地图数据信息
 */
public class ADASMsg {

    /**
     * Scalar fields keep the Java defaults of 0 and 0.0 until they are set. Nothing marks which
     * fields were filled, so a zero cannot be told apart from an unset value.
     */
    private int matchCode;      //匹配编号
    private int cityCode;       //城市编号
    private double matchProbability;      //匹配度
    private short fc;      //功能等级
    private short fw;      //道路类型
    private short nr;      //道路等级数目
    private short rstruct;      //道路结构
    /**
     * limit is public as well as having accessors, so it can be written directly without going
     * through setLimit.
     */
    public short limit;      //限制速度

    private int offset;
    private int indepent_id;//独立测绘图id
    private double angle;
    private double curvature;
    /**
     * Every list field stays null until its setter runs, so readers must check for null rather
     * than assume an empty list.
     */
    private ArrayList<Curve> curves;
    private double slope;
    /**
     * searchDis is also public, so direct field writes and setSearchDis change the same value.
     */
    public int  searchDis;
    private ArrayList<Slope> slopes;

    private ArrayList<Tunnel> tunnels;
    private ArrayList<Traffsign> traffsigns;
    private ArrayList<Section> sections;
    private ArrayList<MatchEdge> matchEdges;



    public int getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(int matchCode) {
        this.matchCode = matchCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public double getMatchProbability() {
        return matchProbability;
    }

    public void setMatchProbability(double matchProbability) {
        this.matchProbability = matchProbability;
    }

    public short getFc() {
        return fc;
    }

    public void setFc(short fc) {
        this.fc = fc;
    }

    /**
     * Returns the short field widened to int; the sign is kept, so -1 stays -1.
     */
    public int getFw() {
        return fw;
    }

    public void setFw(short fw) {
        this.fw = fw;
    }

    public short getNr() {
        return nr;
    }

    public void setNr(short nr) {
        this.nr = nr;
    }

    public short getRstruct() {
        return rstruct;
    }

    public void setRstruct(short rstruct) {
        this.rstruct = rstruct;
    }

    public short getLimit() {
        return limit;
    }

    public void setLimit(short limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The int field is widened to long on return, so the value range is still that of int.
     */
    public long getIndepent_id() {
        return indepent_id;
    }

    public void setIndepent_id(int indepent_id) {
        this.indepent_id = indepent_id;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getCurvature() {
        return curvature;
    }

    public void setCurvature(double curvature) {
        this.curvature = curvature;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
     * later reader of this message.
     */
    public ArrayList<Curve> getCurves() {
        return curves;
    }

    /**
     * Stores the given reference without copying it; passing null puts the field back in its unset
     * state.
     */
    public void setCurves(ArrayList<Curve> curves) {
        this.curves = curves;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public int getSearchDis() {
        return searchDis;
    }

    public void setSearchDis(int searchDis) {
        this.searchDis = searchDis;
    }

    public ArrayList<Slope> getSlopes() {
        return slopes;
    }

    public void setSlopes(ArrayList<Slope> slopes) {
        this.slopes = slopes;
    }

    public ArrayList<Tunnel> getTunnels() {
        return tunnels;
    }

    public void setTunnels(ArrayList<Tunnel> tunnels) {
        this.tunnels = tunnels;
    }

    public ArrayList<Traffsign> getTraffsigns() {
        return traffsigns;
    }

    public void setTraffsigns(ArrayList<Traffsign> traffsigns) {
        this.traffsigns = traffsigns;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    public ArrayList<MatchEdge> getMatchEdges() {
        return matchEdges;
    }

    public void setMatchEdges(ArrayList<MatchEdge> matchEdges) {
        this.matchEdges = matchEdges;
    }

    @Override
    public String toString() {
        // Only the scalar fields are printed and the six lists are left out, so a log line stays
        // short however many curves, slopes or signs are attached.
        return "ADASMsg{" +
                "matchCode=" + matchCode +
                ", cityCode=" + cityCode +
                ", indepent_id=" + indepent_id +
                ", offset=" + offset +
                ", matchProbability=" + matchProbability +
                ", angle=" + angle +
                ", curvature=" + curvature +
                ", slope=" + slope +
                ", fc=" + fc +
                ", fw=" + fw +
                ", nr=" + nr +
                ", rstruct=" + rstruct +
                ", limit=" + limit +
                ", searchDis=" + searchDis +
                "}";
    }
}
