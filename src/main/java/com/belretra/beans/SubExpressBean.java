/*
 * Holds the reply to a submitted request: the common header fields, iResult and sMsg, bookId and
 * sendNum, and lists of OrderBookInfoBean, cart entries, addresses, MsgInfoListBean items and
 * ExpressInfoBean steps. Every setter carries a @FieldMapping. Each source name repeats its
 * property name except on setExpressInfo, which uses "bookStepInfo". The bookInfo, carInfo,
 * addrInfo and infoList getters return the stored reference, null included, while getExpressInfo
 * substitutes an empty list when nothing is set.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

/**
 * 提交请求后返回的订单、购物车、地址及物流信息
 */
public class SubExpressBean{

	/**
	 * Reads -1 until setiResult stores another value.
	 */
	private int iResult=-1;

	private String sessionID;

	private String msgType;

	private String msgFlag;

	private String registerTel;

	private String sendNum;
	
	private ArrayList<OrderBookInfoBean> bookInfo;

	private String sMsg;
	
	private String bookId;
	
	public ArrayList<OrderBookInfoBean> getBookInfo() {
		return bookInfo;
	}
	@FieldMapping(sourceFieldName = "bookInfo")
	public void setBookInfo(ArrayList<OrderBookInfoBean> bookInfo) {
		this.bookInfo = bookInfo;
	}

	/**
	 * Like bookInfo, addrInfo and infoList, this list has no initializer and its getter has no
	 * fallback, so it returns null until set; check for null before iterating.
	 */
	private ArrayList<ShoppingCarInnerBean> carInfo;
	public ArrayList<ShoppingCarInnerBean> getCarInfo() {
		return carInfo;
	}
	@FieldMapping(sourceFieldName = "carInfo")
	public void setCarInfo(ArrayList<ShoppingCarInnerBean> carInfo) {
		this.carInfo = carInfo;
	}

	private ArrayList<MyStudentsAddressBean> addrInfo;


	public ArrayList<MyStudentsAddressBean> getAddrInfo() {
		return addrInfo;
	}
	@FieldMapping(sourceFieldName = "addrInfo")
	public void setAddrInfo(ArrayList<MyStudentsAddressBean> addrInfo) {
		this.addrInfo = addrInfo;
	}
	private ArrayList<MsgInfoListBean> infoList;

	

	public ArrayList<MsgInfoListBean> getInfoList() {
		return infoList;
	}

	@FieldMapping(sourceFieldName = "infoList")
	public void setInfoList(ArrayList<MsgInfoListBean> infoList) {
		this.infoList = infoList;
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
	
	public String getBookId() {
		return bookId;
	}
	@FieldMapping(sourceFieldName = "bookId")
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getSendNum() {
		return sendNum;
	}
	@FieldMapping(sourceFieldName = "sendNum")
	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}

	private ArrayList<ExpressInfoBean> expressInfo;

	public ArrayList<ExpressInfoBean> getExpressInfo() {
		// When unset, each call builds a new empty list, so additions to it are lost; store
		// entries through setExpressInfo.
		return expressInfo==null?new ArrayList<ExpressInfoBean>() : expressInfo;
	}
	/**
	 * The source name "bookStepInfo" differs from the property name; keep it when renaming
	 * expressInfo or its setter.
	 */
	@FieldMapping(sourceFieldName = "bookStepInfo")
	public void setExpressInfo(ArrayList<ExpressInfoBean> expressInfo) {
		this.expressInfo = expressInfo;
	}
	
}
