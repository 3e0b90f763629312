/*
 * Describes one student entry from the studentInfo list of StudentDetailInfoBean. It holds a
 * system id, location and school placement, name and studentID, sex, height, weight, size and
 * dressType, six xt_ values, listGrad and listClass, plus a selection flag. Every value except the
 * flag is a String, so numeric-looking data such as height and weight arrives and stays as text.
 * The class implements Serializable. Every setter except setChoose carries a @FieldMapping whose
 * source name repeats its property name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 学生信息条目，和studentInfo配合使用
 */
@SuppressWarnings("serial")
public class StudentInfoInnerClass implements Serializable{

	private String studentSystemId;

	private String provice;

	private String city;

	private String schoolName;

	private String gradeYear;

	private String gradeName;

	private String className;

	private String name;

	private String studentID;

	private String sex;

	/**
	 * height and weight are Strings with no parsing or unit handling here. A caller comparing them
	 * numerically must convert them and handle empty or non-numeric text.
	 */
	private String height;

	private String weight;

	private String size;

	private String dressType;
	
	private String xt_jk;
	private String xt_xw;
	private String xt_yw;
	private String xt_tw;
	private String xt_bc;
	private String xt_kc;
	
	/**
	 * listGrad and listClass each hold one String, not a collection; nothing in this class splits
	 * or checks their content.
	 */
	private String listGrad;
	private String listClass;
	private boolean isChoose;//是否被选中，默认不选中
	
	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public String getStudentSystemId() {
		return studentSystemId;
	}
	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
	}

	public String getProvice() {
		return provice;
	}
	@FieldMapping(sourceFieldName = "provice")
	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}
	@FieldMapping(sourceFieldName = "city")
	public void setCity(String city) {
		this.city = city;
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
	public String getGradeName() {
		return gradeName;
	}
	@FieldMapping(sourceFieldName = "gradeName")
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getClassName() {
		return className;
	}
	@FieldMapping(sourceFieldName = "className")
	public void setClassName(String className) {
		this.className = className;
	}

	public String getName() {
		return name;
	}
	@FieldMapping(sourceFieldName = "name")
	public void setName(String name) {
		this.name = name;
	}

	public String getStudentID() {
		return studentID;
	}
	@FieldMapping(sourceFieldName = "studentID")
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getSex() {
		return sex;
	}
	@FieldMapping(sourceFieldName = "sex")
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeight() {
		return height;
	}
	@FieldMapping(sourceFieldName = "height")
	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}
	@FieldMapping(sourceFieldName = "weight")
	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSize() {
		return size;
	}
	@FieldMapping(sourceFieldName = "size")
	public void setSize(String size) {
		this.size = size;
	}

	public String getDressType() {
		return dressType;
	}
	@FieldMapping(sourceFieldName = "dressType")
	public void setDressType(String dressType) {
		this.dressType = dressType;
	}

	public String getXt_jk() {
		return xt_jk;
	}
	@FieldMapping(sourceFieldName = "xt_jk")
	public void setXt_jk(String xt_jk) {
		this.xt_jk = xt_jk;
	}

	public String getXt_xw() {
		return xt_xw;
	}
	@FieldMapping(sourceFieldName = "xt_xw")
	public void setXt_xw(String xt_xw) {
		this.xt_xw = xt_xw;
	}

	public String getXt_yw() {
		return xt_yw;
	}
	@FieldMapping(sourceFieldName = "xt_yw")
	public void setXt_yw(String xt_yw) {
		this.xt_yw = xt_yw;
	}

	public String getXt_tw() {
		return xt_tw;
	}
	@FieldMapping(sourceFieldName = "xt_tw")
	public void setXt_tw(String xt_tw) {
		this.xt_tw = xt_tw;
	}

	public String getXt_bc() {
		return xt_bc;
	}
	@FieldMapping(sourceFieldName = "xt_bc")
	public void setXt_bc(String xt_bc) {
		this.xt_bc = xt_bc;
	}

	public String getXt_kc() {
		return xt_kc;
	}
	@FieldMapping(sourceFieldName = "xt_kc")
	public void setXt_kc(String xt_kc) {
		this.xt_kc = xt_kc;
	}

	public String getListGrad() {
		return listGrad;
	}
	@FieldMapping(sourceFieldName = "listGrad")
	public void setListGrad(String listGrad) {
		this.listGrad = listGrad;
	}

	public String getListClass() {
		return listClass;
	}
	@FieldMapping(sourceFieldName = "listClass")
	public void setListClass(String listClass) {
		this.listClass = listClass;
	}


}
