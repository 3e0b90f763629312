/*
 * Holds a reply about students: the common header fields, a result code iResult with message sMsg,
 * and a list of StudentInfoInnerClass entries. Every setter carries a @FieldMapping whose source
 * name repeats its property name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学生信息
 */
@SuppressWarnings("serial")
public class StudentDetailInfoBean implements Serializable{

	private String sessionID;

	private String msgType;

	private String msgFlag;

	private String registerTel;

	/**
	 * Starts at -1, so getiResult returns -1, not 0, until setiResult stores another value.
	 */
	private int iResult = -1;

	private String sMsg;
	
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


	private ArrayList<StudentInfoInnerClass> studentInfo;
	public ArrayList<StudentInfoInnerClass> getStudentInfo() {
		// When no list is set, each call builds a new empty list, so entries added to it are not
		// kept; attach entries with setStudentInfo. Once a list is set, that same list is
		// returned.
		return studentInfo==null?new ArrayList<StudentInfoInnerClass>():studentInfo;
	}
	@FieldMapping(sourceFieldName ="studentInfo")
	public void setStudentInfo(ArrayList<StudentInfoInnerClass> studentInfo) {
		this.studentInfo = studentInfo;
	}
}
