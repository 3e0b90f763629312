/*
 * Holds prices and status for one order. It uses the same session, message type, flag and phone
 * header and iResult/sMsg pair as LoginInfoBean and LiuYanBean, plus the allPrice, clothAllPrice,
 * expressPrice, bookStatus, bookTime and bookId keys shared with OrderBookInfoBean. Each setter is
 * tagged with @FieldMapping using its own field name as the key, and every field except iResult is
 * a String.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class OrderPriceBean {
	private String msgFlag;

	public String getMsgFlag() {
		return msgFlag;
	}

	@FieldMapping(sourceFieldName = "msgFlag")
	public void setMsgFlag(String msgFlag) {
		this.msgFlag = msgFlag;
	}

	private String msgType;

	public String getMsgType() {
		return msgType;
	}

	@FieldMapping(sourceFieldName = "msgType")
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	private String sessionID;

	public String getSessionID() {
		return sessionID;
	}

	@FieldMapping(sourceFieldName = "sessionID")
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	private String registerTel;

	public String getRegisterTel() {
		return registerTel;
	}

	@FieldMapping(sourceFieldName = "registerTel")
	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}

	/**
	 * Prices arrive as text, so any total must be parsed first; comparing two as Strings ranks
	 * "9.5" above "10.0".
	 */
	private String allPrice;

	public String getAllPrice() {
		return allPrice;
	}

	@FieldMapping(sourceFieldName = "allPrice")
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	private String clothAllPrice;

	public String getClothAllPrice() {
		return clothAllPrice;
	}

	@FieldMapping(sourceFieldName = "clothAllPrice")
	public void setClothAllPrice(String clothAllPrice) {
		this.clothAllPrice = clothAllPrice;
	}

	private String expressPrice;

	public String getExpressPrice() {
		return expressPrice;
	}

	@FieldMapping(sourceFieldName = "expressPrice")
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}

	private String bookStatus;

	public String getBookStatus() {
		return bookStatus;
	}

	@FieldMapping(sourceFieldName = "bookStatus")
	public void setBookStatus(String bookStatus) {
		this.bookStatus = bookStatus;
	}

	private String bookTime;

	public String getBookTime() {
		return bookTime;
	}

	@FieldMapping(sourceFieldName = "bookTime")
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}

	/**
	 * Starts at -1 rather than 0, so getiResult returns -1 for a bean whose source never set
	 * iResult.
	 */
	private int iResult = -1;

	public int getiResult() {
		return iResult;
	}

	@FieldMapping(sourceFieldName = "iResult")
	public void setiResult(int iResult) {
		this.iResult = iResult;
	}

	private String sMsg;

	public String getsMsg() {
		return sMsg;
	}

	@FieldMapping(sourceFieldName = "sMsg")
	public void setsMsg(String sMsg) {
		this.sMsg = sMsg;
	}

	/**
	 * Kept as a String like the other ids; its key bookId matches the one in OrderBookInfoBean.
	 */
	private String bookId;

	public String getBookId() {
		return bookId;
	}

	@FieldMapping(sourceFieldName = "bookId")
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

}
