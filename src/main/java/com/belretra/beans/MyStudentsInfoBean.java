package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class MyStudentsInfoBean {
	private String studentName;

	public String getStudentName() {
		return studentName;
	}

	/**
	 * studentName is filled from the source field "versionCode", not from "studentName".
	 */
	@FieldMapping(sourceFieldName = "versionCode")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
