/*
 * Holds one reply record: a result code and message, session and message fields, the phone,
 * student id, school name and grade year, a clothCode, and a list of ClothInfoBean entries. Every
 * setter carries @FieldMapping naming the source field it takes. That name always equals the
 * property name, so the annotation, the field and the accessors have to change together. Values
 * are stored exactly as passed, with no checks.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

public class BelreTraSubBean {

    /**
     * Starts at -1 and keeps that value until setiResult runs, so a bean whose result was never
     * set reads -1 rather than the int default 0.
     */
    private int iResult = -1;
    private String sMsg;
    private String sessionID;
    /**
     * Held as an int here, while OrderStatusDetailBean, RegistAuthCodeBean, ResponseInfo and
     * ReturnGoodsBean hold msgType as text, so moving the value between these beans needs a
     * conversion.
     */
    private int msgType;
    private String msgFlag;
    private String registerTel;
    private String studentSystemId;
    private String clothCode;
    private String schoolName;
    private String gradeYear;
    /**
     * Null until setClothinfo runs. The getter hands back the stored list itself, so changes a
     * caller makes to it show up in this bean.
     */
    private ArrayList<ClothInfoBean> clothinfo;

    public String getClothCode() {
        return clothCode;
    }
    @FieldMapping(sourceFieldName = "clothCode")
    public void setClothCode(String clothCode) {
        this.clothCode = clothCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    @FieldMapping(sourceFieldName = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getMsgType() {
        return msgType;
    }

    @FieldMapping(sourceFieldName = "msgType")
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    @FieldMapping(sourceFieldName = "msgFlag")
    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    @FieldMapping(sourceFieldName = "registerTel")
    public void setRegisterTel(String registerTel) {
        this.registerTel = registerTel;
    }

    public int getiResult() {
        return iResult;
    }

    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public String getStudentSystemId() {
        return studentSystemId;
    }

    @FieldMapping(sourceFieldName = "studentSystemId")
    public void setStudentSystemId(String studentSystemId) {
        this.studentSystemId = studentSystemId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    @FieldMapping(sourceFieldName = "schoolName")
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeYear() {
        return gradeYear;
    }

    @FieldMapping(sourceFieldName = "gradeYear")
    public void setGradeYear(String gradeYear) {
        this.gradeYear = gradeYear;
    }

    public ArrayList<ClothInfoBean> getClothinfo() {
        return clothinfo;
    }
    @FieldMapping(sourceFieldName = "clothinfo")
    public void setClothinfo(ArrayList<ClothInfoBean> clothinfo) {
        this.clothinfo = clothinfo;
    }


}
