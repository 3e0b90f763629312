/*
 * Groups one student's system id and name with that student's list of TuanGouInfo entries.
 * SelectOrderNumberBean keeps a list of these.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

/**
 * 学生团购信息
 */
public class StudentTuanGouInfo {

	private String studentSystemId;

	private String studentName;

	/**
	 * Starts empty, so a new bean's getter never returns null. The setter's source name is
	 * "tuanInfo", not the property name, and a null argument replaces the empty list.
	 */
	private ArrayList<TuanGouInfo> tuanInfoList = new ArrayList<TuanGouInfo>();

	public String getStudentSystemId() {
		return studentSystemId;
	}
	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
	}

	public String getStudentName() {
		return studentName;
	}
	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public ArrayList<TuanGouInfo> getTuanInfoList() {
		return tuanInfoList;
	}
	@FieldMapping(sourceFieldName = "tuanInfo")
	public void setTuanInfoList(ArrayList<TuanGouInfo> tuanInfoList) {
		this.tuanInfoList = tuanInfoList;
	}

}
