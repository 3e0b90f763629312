/*
 * Holds a student's personal profile: height, weight, size, dress habit, a set of xt_ values,
 * grade and class. It also holds a reply's session, phone, student id, result and message. Because
 * it implements Serializable and all its fields are Strings, every field takes part in
 * serialization. Only the setters for sessionID, iResult, sMsg, xt_kc, xt_bc, gradeCb and classCb
 * carry @FieldMapping; the rest, such as setHeight and setRegisterTel, carry none.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

public class PerfectPersonalInfoBean implements Serializable {
    private String height; //身高
    private String weight; //体重
    private String size;  //尺码
    private String dressType; //穿衣习惯

    private String xt_jk;
    private String xt_xw;
    private String xt_yw;
    private String xt_tw;

    /**
     * A String here, not the int used by the other beans, and with no -1 start. It reads null
     * until set, so comparing it with a number needs both a null check and parsing.
     */
    private String iResult;
    private String classCb;
    private String xt_kc;
    private String xt_bc;
    private String gradeCb;

    public String getRegisterTel() {
        return registerTel;
    }

    public void setRegisterTel(String registerTel) {
        this.registerTel = registerTel;
    }

    /**
     * registerTel, studentSystemId, sMsg and sessionID are declared between methods rather than
     * with the other fields. Their position has no effect; all are ordinary instance fields.
     */
    private String registerTel;
    private String studentSystemId;

    public String getStudentSystemId() {
        return studentSystemId;
    }

    public void setStudentSystemId(String studentSystemId) {
        this.studentSystemId = studentSystemId;
    }

    private String sMsg;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDressType() {
        return dressType;
    }

    public void setDressType(String dressType) {
        this.dressType = dressType;
    }

    public String getXt_jk() {
        return xt_jk;
    }

    public void setXt_jk(String xt_jk) {
        this.xt_jk = xt_jk;
    }

    public String getXt_xw() {
        return xt_xw;
    }

    public void setXt_xw(String xt_xw) {
        this.xt_xw = xt_xw;
    }

    public String getXt_yw() {
        return xt_yw;
    }

    public void setXt_yw(String xt_yw) {
        this.xt_yw = xt_yw;
    }

    public String getXt_tw() {
        return xt_tw;
    }

    public void setXt_tw(String xt_tw) {
        this.xt_tw = xt_tw;
    }

    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }
    @FieldMapping(sourceFieldName = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getiResult() {
        return iResult;
    }
    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(String iResult) {
        this.iResult = iResult;
    }

    public String getsMsg() {
        return sMsg;
    }
    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public String getXt_kc() {
        return xt_kc;
    }
    @FieldMapping(sourceFieldName = "xt_kc")
    public void setXt_kc(String xt_kc) {
        this.xt_kc = xt_kc;
    }

    public String getXt_bc() {
        return xt_bc;
    }
    @FieldMapping(sourceFieldName = "xt_bc")
    public void setXt_bc(String xt_bc) {
        this.xt_bc = xt_bc;
    }

    public String getGradeCb() {
        return gradeCb;
    }
    @FieldMapping(sourceFieldName = "gradeCb")
    public void setGradeCb(String gradeCb) {
        this.gradeCb = gradeCb;
    }

    public String getClassCb() {
        return classCb;
    }
    @FieldMapping(sourceFieldName = "classCb")
    public void setClassCb(String classCb) {
        this.classCb = classCb;
    }
}
