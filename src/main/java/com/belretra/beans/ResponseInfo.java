/*
 * A general reply holder with a result code and message, session and message fields, phone and
 * student id. It also carries addrFlag, bookID, clothCode, carNum, alipayStr and info_id. All
 * setters except setInfo_id carry @FieldMapping naming a source field equal to the property name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class ResponseInfo {
    /**
     * Stays -1 until setiResult runs, the same start value as in the other beans that keep an int
     * result.
     */
    private int iResult = -1;
    private String sMsg;
    private String sessionID;
    private String msgType;
    private String msgFlag;
    private String registerTel;
    private String studentSystemId;
    private String addrFlag;
    private String bookID;
    private String clothCode;
    /**
     * An int that reads 0 until setCarNum runs, so an absent count and a count of 0 look the same
     * to callers.
     */
    private int carNum;
    /**
     * Held verbatim as one String; nothing here splits or checks it, and getAlipayStr returns it
     * unchanged.
     */
    private String alipayStr;
    private String info_id;

    public String getInfo_id() {
        return info_id;
    }
    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public int getCarNum() {
        return carNum;
    }

    @FieldMapping(sourceFieldName = "carNum")
    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public String getAlipayStr() {
        return alipayStr;
    }

    @FieldMapping(sourceFieldName = "alipayStr")
    public void setAlipayStr(String alipayStr) {
        this.alipayStr = alipayStr;
    }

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

    public String getMsgType() {
        return msgType;
    }

    @FieldMapping(sourceFieldName = "msgType")
    public void setMsgType(String msgType) {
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

    public String getStudentSystemId() {
        return studentSystemId;
    }

    @FieldMapping(sourceFieldName = "studentSystemId")
    public void setStudentSystemId(String studentSystemId) {
        this.studentSystemId = studentSystemId;
    }

    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public String getAddrFlag() {
        return addrFlag;
    }

    @FieldMapping(sourceFieldName = "addrFlag")
    public void setAddrFlag(String addrFlag) {
        this.addrFlag = addrFlag;
    }

    public String getBookID() {
        return bookID;
    }

    @FieldMapping(sourceFieldName = "bookID")
    public void setBookID(String bookID) {
        this.bookID = bookID;
    }
}
