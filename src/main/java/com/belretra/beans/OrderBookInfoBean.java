/*
 * Describes one order as received: name, ids, address id, prices, status and time as Strings, a
 * long countDown and a list of ShoppingCarInnerBean items. It implements Serializable, and each
 * setter carries @FieldMapping with a key equal to its field name. The allPrice, clothAllPrice,
 * expressPrice, bookStatus, bookTime and bookId keys also appear in OrderPriceBean.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBookInfoBean implements Serializable {

	private String bookName;

	public String getBookName() {
		return bookName;
	}

	@FieldMapping(sourceFieldName = "bookName")
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	private String afID;

	public String getAfID() {
		return afID;
	}

	@FieldMapping(sourceFieldName = "afID")
	public void setAfID(String afID) {
		this.afID = afID;
	}

	private String bookId;

	public String getBookId() {
		return bookId;
	}

	@FieldMapping(sourceFieldName = "bookId")
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	private String addrID;

	public String getAddrID() {
		return addrID;
	}

	@FieldMapping(sourceFieldName = "addrID")
	public void setAddrID(String addrID) {
		this.addrID = addrID;
	}

	/**
	 * Prices are held as text exactly as supplied, so adding allPrice and expressPrice means
	 * parsing them first; + on two Strings concatenates, e.g. "10" + "5" gives "105".
	 */
	private String allPrice;

	public String getAllPrice() {
		return allPrice;
	}

	@FieldMapping(sourceFieldName = "allPrice")
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	private String clothAllPrice;

	public String getClothAllPrice() {
		return clothAllPrice;
	}

	@FieldMapping(sourceFieldName = "clothAllPrice")
	public void setClothAllPrice(String clothAllPrice) {
		this.clothAllPrice = clothAllPrice;
	}

	private String expressPrice;

	public String getExpressPrice() {
		return expressPrice;
	}

	@FieldMapping(sourceFieldName = "expressPrice")
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}

	private String bookStatus;

	public String getBookStatus() {
		return bookStatus;
	}

	@FieldMapping(sourceFieldName = "bookStatus")
	public void setBookStatus(String bookStatus) {
		this.bookStatus = bookStatus;
	}

	private String bookTime;

	public String getBookTime() {
		return bookTime;
	}

	@FieldMapping(sourceFieldName = "bookTime")
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
	/**
	 * A long that stays 0 until setCountDown is called.
	 */
	private long countDown;
	public long getCountDown() {
		return countDown;
	}

	@FieldMapping(sourceFieldName = "countDown")
	public void setCountDown(long countDown) {
		this.countDown = countDown;
	}

	/**
	 * getClothInfo returns this same list, so a caller that adds or removes items changes the
	 * bean; it is null until setClothInfo runs.
	 */
	private ArrayList<ShoppingCarInnerBean> clothInfo;

	public ArrayList<ShoppingCarInnerBean> getClothInfo() {
		return clothInfo;
	}

	@FieldMapping(sourceFieldName = "clothInfo")
	public void setClothInfo(ArrayList<ShoppingCarInnerBean> clothInfo) {
		this.clothInfo = clothInfo;
	}
}
