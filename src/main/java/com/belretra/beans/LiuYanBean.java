/*
 * Holds one decoded response: session, message type, flag, phone and student id strings, a result
 * code with its text, and an array of LiuYanMessageBean entries. Each setter is tagged with
 * @FieldMapping whose source key is the field's own name, and each getter returns the stored value
 * as is.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class LiuYanBean {

	/**
	 * Null until setInfoList runs; getInfoList hands back this same array, so a caller that writes
	 * to its slots changes this bean.
	 */
	private LiuYanMessageBean[] infoList;
	public LiuYanMessageBean[] getInfoList() {
		return infoList;
	}

	@FieldMapping(sourceFieldName = "infoList")
	public void setInfoList(LiuYanMessageBean[] infoList) {
		this.infoList = infoList;
	}

	private String sessionID;
	public String getSessionID() {
		return sessionID;
	}

	@FieldMapping(sourceFieldName = "sessionID")
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	private String msgType;
	public String getMsgType() {
		return msgType;
	}

	@FieldMapping(sourceFieldName = "msgType")
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	private String msgFlag;
	public String getMsgFlag() {
		return msgFlag;
	}

	@FieldMapping(sourceFieldName = "msgFlag")
	public void setMsgFlag(String msgFlag) {
		this.msgFlag = msgFlag;
	}

	private String registerTel;

	public String getRegisterTel() {
		return registerTel;
	}

	@FieldMapping(sourceFieldName = "registerTel")
	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}
	
	private String studentSystemId;
	public String getStudentSystemId() {
		return studentSystemId;
	}

	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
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
	 * Starts at -1 rather than int's default 0, so if setiResult is never called, getiResult
	 * returns -1.
	 */
	private int iResult=-1;
	public int getiResult() {
		return iResult;
	}

	@FieldMapping(sourceFieldName = "iResult")
	public void setiResult(int iResult) {
		this.iResult = iResult;
	}
	

}
