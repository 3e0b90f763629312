/*
 * Holds six reply fields: an integer result code, a message, a session id, a message type and
 * flag, and a phone number. Every setter has @FieldMapping with a source name equal to its
 * property name. Values are kept as given.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class RegistAuthCodeBean {
    /**
     * Stays -1 until setiResult is called, so a bean built without a result reads -1 instead of 0.
     */
    private int iResult = -1;
    private String sessionID;
    /**
     * Text here, unlike the int msgType in ProductDetailsBean and BelreTraSubBean.
     */
    private String msgType;
    private String msgFlag;
    private String registerTel;
    /**
     * Reads null until setsMsg runs; it has no default text.
     */
    private String sMsg;

    public int getiResult() {
        return iResult;
    }

    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(int iResult) {
        this.iResult = iResult;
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

    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }
}
