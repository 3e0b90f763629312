/*
 * Holds one group-buy entry as plain strings plus a selection flag for the UI. Each data setter
 * carries a @FieldMapping that names a source field identical to its own property name. No parsing
 * or validation happens here, so the end time and countdown stay as raw text.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class TuanGouInfo {
	private String schoolName;	// 学校名
	private String gradeYear;	// 年级
	private String tuanDesc;	// 团购名
	private String tuanEndTime;	// 团购结束时间
	private String tuanID;		// 团购ID
	private String countDown;	// 倒数时间
	private boolean isSelected; // 是否获取焦点
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getSchoolName() {
		return schoolName;
	}
	/**
	 * The annotation string is independent of the method name, so renaming a property without
	 * editing the string separates the two.
	 */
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
	public String getTuanDesc() {
		return tuanDesc;
	}
	@FieldMapping(sourceFieldName = "tuanDesc")
	public void setTuanDesc(String tuanDesc) {
		this.tuanDesc = tuanDesc;
	}
	public String getTuanEndTime() {
		return tuanEndTime;
	}
	@FieldMapping(sourceFieldName = "tuanEndTime")
	public void setTuanEndTime(String tuanEndTime) {
		this.tuanEndTime = tuanEndTime;
	}
	public String getTuanID() {
		return tuanID;
	}
	@FieldMapping(sourceFieldName = "tuanID")
	public void setTuanID(String tuanID) {
		this.tuanID = tuanID;
	}
}
