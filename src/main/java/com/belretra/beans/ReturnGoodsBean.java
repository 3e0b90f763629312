/*
 * Holds a reply that lists TuiHuanHuoBean entries, alongside a result code, message, session,
 * message type and flag, and phone.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

public class ReturnGoodsBean {
    /**
     * Stays -1 until setiResult runs.
     */
    private int iResult = -1;
    private String sessionID;
    private String msgType;
    private String msgFlag;
    private String registerTel;
    private String sMsg;
    /**
     * Starts as an empty list rather than null, so getBookInfoList returns a list that can be
     * iterated even before the setter runs. Passing null to setBookInfoList undoes that.
     */
    private ArrayList<TuiHuanHuoBean> bookInfoList = new ArrayList<>();

    public ArrayList<TuiHuanHuoBean> getBookInfoList() {
        return bookInfoList;
    }

    /**
     * The source field name bookInfo differs from the property name bookInfoList, unlike every
     * other annotated setter in these beans.
     */
    @FieldMapping(sourceFieldName = "bookInfo")
    public void setBookInfoList(ArrayList<TuiHuanHuoBean> bookInfoList) {
        this.bookInfoList = bookInfoList;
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

    public String getsMsg() {
        return sMsg;
    }
    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }


}
