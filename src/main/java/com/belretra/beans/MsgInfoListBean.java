/*
 * Describes one information item: its id, title, content, sequence, type and flag fields, plus the
 * owning student's name and system id. Every field is a String, filled through a setter tagged
 * with @FieldMapping whose key matches the field name exactly; the getters return the stored
 * values unchanged.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class MsgInfoListBean {
	private String infoID;

	public String getInfoID() {
		return infoID;
	}

	@FieldMapping(sourceFieldName = "infoID")
	public void setInfoID(String infoID) {
		this.infoID = infoID;
	}

	private String htmlTitle;

	public String getHtmlTitle() {
		return htmlTitle;
	}

	@FieldMapping(sourceFieldName = "htmlTitle")
	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	/**
	 * Stored as text, so comparing two values as Strings puts "10" before "9"; numeric ordering
	 * needs parsing first.
	 */
	private String infoSeq;

	public String getInfoSeq() {
		return infoSeq;
	}

	@FieldMapping(sourceFieldName = "infoSeq")
	public void setInfoSeq(String infoSeq) {
		this.infoSeq = infoSeq;
	}

	private String infoContent;

	public String getInfoContent() {
		return infoContent;
	}

	@FieldMapping(sourceFieldName = "infoContent")
	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}

	private String infoType;

	public String getInfoType() {
		return infoType;
	}

	@FieldMapping(sourceFieldName = "infoType")
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	private String infoImport;

	public String getInfoImport() {
		return infoImport;
	}

	@FieldMapping(sourceFieldName = "infoImport")
	public void setInfoImport(String infoImport) {
		this.infoImport = infoImport;
	}

	/**
	 * Kept as the raw String from the source with no default, so an item never given a value reads
	 * as null.
	 */
	private String readFlag;

	public String getReadFlag() {
		return readFlag;
	}

	@FieldMapping(sourceFieldName = "readFlag")
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
	
	private String studentName;

	public String getStudentName() {
		return studentName;
	}

	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	
	
	private String studentSystemId;
	

	public String getStudentSystemId() {
		return studentSystemId;
	}

	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
	}

}
