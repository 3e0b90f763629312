/*
 * Wraps a single studentName String, set through a setter tagged with @FieldMapping key
 * studentName.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class MyStudentsInfoBean {
	private String studentName;

	public String getStudentName() {
		return studentName;
	}

	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
