/*
 * Holds one address: an address id, sendName and sendTel, the region fields provice, city and
 * area, street and detail lines, and a mainAddrID. It implements Serializable, and every field is
 * a String set through a setter tagged with @FieldMapping whose key equals the field name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

public class MyStudentsAddressBean implements Serializable{
	private String addrID;

	public String getAddrID() {
		return addrID;
	}

	@FieldMapping(sourceFieldName = "addrID")
	public void setAddrID(String addrID) {
		this.addrID = addrID;
	}

	private String sendName;

	public String getSendName() {
		return sendName;
	}

	@FieldMapping(sourceFieldName = "sendName")
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	private String sendTel;

	public String getSendTel() {
		return sendTel;
	}

	@FieldMapping(sourceFieldName = "sendTel")
	public void setSendTel(String sendTel) {
		this.sendTel = sendTel;
	}

	private String provice;

	public String getProvice() {
		return provice;
	}

	@FieldMapping(sourceFieldName = "provice")
	public void setProvice(String provice) {
		this.provice = provice;
	}

	private String city;

	public String getCity() {
		return city;
	}

	@FieldMapping(sourceFieldName = "city")
	public void setCity(String city) {
		this.city = city;
	}

	private String area;

	public String getArea() {
		return area;
	}

	@FieldMapping(sourceFieldName = "area")
	public void setArea(String area) {
		this.area = area;
	}

	private String sendStreet;

	public String getSendStreet() {
		return sendStreet;
	}

	@FieldMapping(sourceFieldName = "sendStreet")
	public void setSendStreet(String sendStreet) {
		this.sendStreet = sendStreet;
	}

	private String sendaddrDetail;

	public String getSendaddrDetail() {
		return sendaddrDetail;
	}

	@FieldMapping(sourceFieldName = "sendaddrDetail")
	public void setSendaddrDetail(String sendaddrDetail) {
		this.sendaddrDetail = sendaddrDetail;
	}

	
	/**
	 * Filled from its own source key, separate from addrID; nothing in this class compares the
	 * two.
	 */
	private String mainAddrID;

	public String getMainAddrID() {
		return mainAddrID;
	}

	@FieldMapping(sourceFieldName = "mainAddrID")
	public void setMainAddrID(String mainAddrID) {
		this.mainAddrID = mainAddrID;
	}
}
