/*
 * Carries a student id and name, session id, message type and flag, phone, a numeric result with
 * its text, and a url, each filled through a setter tagged with @FieldMapping. It shares the
 * sessionID, msgType, msgFlag, registerTel, iResult and sMsg keys with LiuYanBean and
 * OrderPriceBean, and adds studentName and url, which neither of those has.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class LoginInfoBean {
	private String studentSystemId;

	public String getStudentSystemId() {
		return studentSystemId;
	}

	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
	}

	private String studentName;

	public String getStudentName() {
		return studentName;
	}

	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	/**
	 * Defaults to -1 instead of 0; a bean whose source never supplied iResult keeps reporting -1
	 * from getiResult.
	 */
	private int iResult=-1;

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

	private String url;

	public String getUrl() {
		return url;
	}

	@FieldMapping(sourceFieldName = "url")
	public void setUrl(String url) {
		this.url = url;
	}

}
