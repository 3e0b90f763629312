/*
 * Carries the detail of one order: result code and message, session and message fields, order and
 * address ids, three prices, status, time and a countdown. It also holds the order's steps as
 * BookStepInfoBean entries, its items as ShoppingCarInnerBean entries, and contact and delivery
 * fields. Each setter's @FieldMapping names a source field equal to the property name. Every value
 * is kept exactly as passed to its setter; nothing is parsed, checked or derived from another
 * field.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

public class OrderStatusDetailBean {
    /**
     * Stays -1 until setiResult runs, the same starting value used by the other beans that keep an
     * int result.
     */
    private int iResult = -1;
    private String sessionID;
    /**
     * Text here, whereas BelreTraSubBean and ProductDetailsBean hold msgType as an int.
     */
    private String msgType;
    private String msgFlag;
    private String registerTel;
    private String bookId;
    private String addrID;
    /**
     * allPrice, clothAllPrice and expressPrice stay strings as given. Any arithmetic on them must
     * parse them first, and nothing here checks that they hold numbers.
     */
    private String allPrice;
    private String clothAllPrice;
    private String expressPrice;
    private String bookStatus;
    /**
     * A plain String stored as given; no date or time parsing happens in this bean.
     */
    private String bookTime;
    /**
     * A long that reads 0 until setCountDown runs, so an unset countdown cannot be told apart from
     * one explicitly set to 0.
     */
    private long countDown;
    private String sMsg;
    /**
     * bookStepInfo and clothInfo are null until their setters run and are returned by reference.
     * Callers should test for null, and edits to a returned list change this bean.
     */
    private ArrayList<BookStepInfoBean> bookStepInfo;
    private ArrayList<ShoppingCarInnerBean> clothInfo;
    private String relName;
    private String relTel;
    private String sendAddr;
    private String clothCode;

    public String getClothCode() {
        return clothCode;
    }
    @FieldMapping(sourceFieldName = "clothCode")
    public void setClothCode(String clothCode) {
        this.clothCode = clothCode;
    }

    public String getsMsg() {
        return sMsg;
    }
    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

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

    public String getBookId() {
        return bookId;
    }

    @FieldMapping(sourceFieldName = "bookId")
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getAddrID() {
        return addrID;
    }

    @FieldMapping(sourceFieldName = "addrID")
    public void setAddrID(String addrID) {
        this.addrID = addrID;
    }

    public String getAllPrice() {
        return allPrice;
    }

    @FieldMapping(sourceFieldName = "allPrice")
    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getClothAllPrice() {
        return clothAllPrice;
    }

    @FieldMapping(sourceFieldName = "clothAllPrice")
    public void setClothAllPrice(String clothAllPrice) {
        this.clothAllPrice = clothAllPrice;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    @FieldMapping(sourceFieldName = "expressPrice")
    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    @FieldMapping(sourceFieldName = "bookStatus")
    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getBookTime() {
        return bookTime;
    }

    @FieldMapping(sourceFieldName = "bookTime")
    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public long getCountDown() {
        return countDown;
    }

    @FieldMapping(sourceFieldName = "countDown")
    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public ArrayList<BookStepInfoBean> getBookStepInfo() {
        return bookStepInfo;
    }

    @FieldMapping(sourceFieldName = "bookStepInfo")
    public void setBookStepInfo(ArrayList<BookStepInfoBean> bookStepInfo) {
        this.bookStepInfo = bookStepInfo;
    }

    public ArrayList<ShoppingCarInnerBean> getClothInfo() {
        return clothInfo;
    }

    @FieldMapping(sourceFieldName = "clothInfo")
    public void setClothInfo(ArrayList<ShoppingCarInnerBean> clothInfo) {
        this.clothInfo = clothInfo;
    }

    public String getRelName() {
        return relName;
    }

    @FieldMapping(sourceFieldName = "relName")
    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getRelTel() {
        return relTel;
    }

    @FieldMapping(sourceFieldName = "relTel")
    public void setRelTel(String relTel) {
        this.relTel = relTel;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    @FieldMapping(sourceFieldName = "sendAddr")
    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }
}
