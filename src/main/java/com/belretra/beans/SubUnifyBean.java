/*
 * Holds a submission reply with the same header fields, iResult, sMsg, bookInfo, carInfo, addrInfo
 * and infoList as SubExpressBean. It adds a clothCode and has no bookId, sendNum or expressInfo.
 * Every setter carries a @FieldMapping whose source name repeats its property name. Every list
 * getter returns the stored reference, so each list is null until set.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

/**
 * 统一配送提交请求返回信息
 */
public class SubUnifyBean  {

	/**
	 * Starts at -1, so a caller reading getiResult before the bean is filled gets -1, not 0.
	 */
	private int iResult=-1;

	private String sessionID;

	private String msgType;

	private String msgFlag;

	private String registerTel;
	
	private String clothCode;
	
	private ArrayList<OrderBookInfoBean> bookInfo;

	
	public String getClothCode() {
		return clothCode;
	}
	@FieldMapping(sourceFieldName = "clothCode")
	public void setClothCode(String clothCode) {
		this.clothCode = clothCode;
	}

	/**
	 * Though declared mid-class, sMsg behaves like the other fields: null until setsMsg is called.
	 */
	private String sMsg;
	public ArrayList<OrderBookInfoBean> getBookInfo() {
		return bookInfo;
	}
	@FieldMapping(sourceFieldName = "bookInfo")
	public void setBookInfo(ArrayList<OrderBookInfoBean> bookInfo) {
		this.bookInfo = bookInfo;
	}

	/**
	 * The lists here have no initializer, and their getters have no null fallback, unlike
	 * getExpressInfo in SubExpressBean; guard against null before looping over carInfo, bookInfo,
	 * addrInfo or infoList.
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
}
