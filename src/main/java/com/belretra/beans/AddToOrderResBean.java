/*
 * Carries the reply to a uniform booking request: the booking status, money amounts as strings,
 * the order id, the deposit payment time, a countdown, and the common result code, message and
 * session fields. It is Serializable, so a filled instance can be passed or stored whole. Every
 * value is set and read through plain accessors. Most setters carry a FieldMapping tag naming the
 * source field they match, but four do not: bookStatus, allPrice, expressPrice and addrID.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 预定校服返回信息
 *
 */
public class AddToOrderResBean implements Serializable {
    /**
     * Key of the student the booking refers to; like the other string fields, it stays null until
     * its setter runs.
     */
    private String studentSystemId;

    /**
     * 预订状态
     */
    private String bookStatus;
    /**
     * 订单总金额
     */
    private String allPrice;

    /**
     * 快递费用
     */
    private String expressPrice;
    /**
     * 地址主键ID
     */
    private String addrID;


    /**
     * iResult - 结果代码，默认为-1
     */
    private int iResult = -1;
    /**
     * sMsg - 返回消息文字说明
     */
    private String sMsg;

    /**
     * sessionID - 会话识别码
     */
    private String sessionID;

    /**
     * msgType - 消息类型
     */
    private String msgType;

    /**
     * msgFlag - 消息标识码
     */
    private String msgFlag;
    /**
     * registerTel - 服务器推送注册ID
     */
    private String registerTel;
    /**
     * 校服总金额
     */
    private String clothAllPrice;


    /**
     * 订单编号
     */
    private String bookId;

    /**
     * 定金交付时间
     */
    private String bookPayTime;


    /**
     * 倒计时
     */
    private long countDown;


    public String getStudentSystemId() {
        return studentSystemId;
    }

    @FieldMapping(sourceFieldName = "studentSystemId")
    public void setStudentSystemId(String studentSystemId) {
        this.studentSystemId = studentSystemId;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    /**
     * Unlike most setters here, this one carries no FieldMapping tag, and neither do the setters
     * for allPrice, expressPrice and addrID.
     */
    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    /**
     * Money amounts such as allPrice, expressPrice and clothAllPrice are strings, so totals need
     * parsing before any arithmetic.
     */
    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getAddrID() {
        return addrID;
    }

    public void setAddrID(String addrID) {
        this.addrID = addrID;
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

    public String getClothAllPrice() {
        return clothAllPrice;
    }

    @FieldMapping(sourceFieldName = "clothAllPrice")
    public void setClothAllPrice(String clothAllPrice) {
        this.clothAllPrice = clothAllPrice;
    }

    public String getBookId() {
        return bookId;
    }

    @FieldMapping(sourceFieldName = "bookId")
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookPayTime() {
        return bookPayTime;
    }

    @FieldMapping(sourceFieldName = "bookPayTime")
    public void setBookPayTime(String bookPayTime) {
        this.bookPayTime = bookPayTime;
    }

    /**
     * countDown is a primitive long, so it reads 0, not null, until its setter runs.
     */
    public long getCountDown() {
        return countDown;
    }

    @FieldMapping(sourceFieldName = "countDown")
    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    /**
     * Returns -1 from the field initializer until setiResult runs, so a reader sees -1 rather than
     * 0 when no result code has been set.
     */
    public int getiResult() {
        return iResult;
    }

    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    /**
     * sMsg stays null until setsMsg runs.
     */
    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }
}
