/*
 * Holds one record of a student's tuan data: the message header fields (sessionID, msgType,
 * msgFlag, registerTel), the student's name, school and gradeYear, a tuanID with tuanEndTime,
 * countDown and tuanDesc, and a list of StudentTuanGouInfo entries. Every value is a String except
 * the selection flag and the list. Every setter except setSelected carries a @FieldMapping naming
 * a source field. Each source name repeats its property name except on the list setter, which uses
 * "studentTuanInfo".
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

/**
 * 学生团购、统一配送信息
 */
public class SelectOrderNumberBean {
	private String sessionID;

	private String msgType;

	private String msgFlag;

	private String registerTel;

	private String studentName;

	private String tuanID;

	/**
	 * tuanEndTime and countDown stay raw Strings; nothing in this class parses, compares or
	 * recalculates them, so a caller needing a time or a number must convert the text itself and
	 * cope with empty or malformed values.
	 */
	private String tuanEndTime;

	private String countDown;

	private String schoolName;

	private String gradeYear;

	private String tuanDesc;
	
	

	public String getTuanDesc() {
		return tuanDesc;
	}
	@FieldMapping(sourceFieldName = "tuanDesc")
	public void setTuanDesc(String tuanDesc) {
		this.tuanDesc = tuanDesc;
	}

	private boolean isSelected;//是否被选中

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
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

	public String getStudentName() {
		return studentName;
	}
	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getTuanID() {
		return tuanID;
	}
	@FieldMapping(sourceFieldName = "tuanID")
	public void setTuanID(String tuanID) {
		this.tuanID = tuanID;
	}

	public String getTuanEndTime() {
		return tuanEndTime;
	}
	@FieldMapping(sourceFieldName = "tuanEndTime")
	public void setTuanEndTime(String tuanEndTime) {
		this.tuanEndTime = tuanEndTime;
	}

	public String getCountDown() {
		return countDown;
	}
	@FieldMapping(sourceFieldName = "countDown")
	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}

	public String getSchoolName() {
		return schoolName;
	}
	@FieldMapping(sourceFieldName = "schoolName")
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getGradeYear() {
		return gradeYear;
	}
	@FieldMapping(sourceFieldName = "gradeYear")
	public void setGradeYear(String gradeYear) {
		this.gradeYear = gradeYear;
	}

	/**
	 * Starts as an empty list, so a new bean's getter returns a non-null list. The getter returns
	 * this same list, not a copy, so a caller that adds to it changes the bean's contents.
	 */
	private ArrayList<StudentTuanGouInfo> studentTuanGouInfoList = new ArrayList<StudentTuanGouInfo>();

	public ArrayList<StudentTuanGouInfo> getStudentTuanGouInfoList() {
		return studentTuanGouInfoList;
	}
	/**
	 * The source name "studentTuanInfo" differs from the property name; keep it when renaming the
	 * field or setter. The argument is stored as given, so passing null replaces the initial empty
	 * list and the getter then returns null.
	 */
	@FieldMapping(sourceFieldName = "studentTuanInfo")
	public void setStudentTuanGouInfoList(
			ArrayList<StudentTuanGouInfo> studentTuanGouInfoList) {
		this.studentTuanGouInfoList = studentTuanGouInfoList;
	}

}
