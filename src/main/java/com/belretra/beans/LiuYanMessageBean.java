/*
 * Plain holder for one entry inside LiuYanBean's infoList, with every field a String set through a
 * setter whose @FieldMapping key repeats the field name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class LiuYanMessageBean {
	private String registerTel;

	public String getRegisterTel() {
		return registerTel;
	}

	@FieldMapping(sourceFieldName = "registerTel")
	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}

	private String getType;

	/**
	 * The field itself is called getType, so its accessors become getGetType and setGetType.
	 */
	public String getGetType() {
		return getType;
	}

	@FieldMapping(sourceFieldName = "getType")
	public void setGetType(String getType) {
		this.getType = getType;
	}

	private String msgInfo;

	public String getMsgInfo() {
		return msgInfo;
	}

	@FieldMapping(sourceFieldName = "msgInfo")
	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	private String id;

	public String getId() {
		return id;
	}

	@FieldMapping(sourceFieldName = "id")
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Starts as a fixed non-null timestamp string, so an entry whose setInsert_time is never
	 * called reports that text instead of null.
	 */
	private String insert_time="2016-05-10T18:46:54";

	public String getInsert_time() {
		return insert_time;
	}

	@FieldMapping(sourceFieldName = "insert_time")
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}

}
