/*
 * Gathers an order's timestamps, courier and tracking details, recipient name, phone and address,
 * goods and freight totals, a long timeCount and a list of OrderProductBean items. Its setters
 * carry no @FieldMapping, unlike the other beans in this package, and its two totals are doubles
 * rather than Strings.
 */
package com.belretra.beans;

import java.util.ArrayList;

/**
 * 订单确认
 * 
 */
public class OrderConfirmBean {
	/**
	 * 下单时间
	 */
	private String placeOrderTime;

	/**
	 * 支付时间
	 */
	private String payOrderTime;

	/**
	 * 发货时间
	 */
	private String deliverGoodsTime;

	/**
	 * 快递公司
	 */
	private String expressCompany;

	/**
	 * 物流单号
	 */
	private String logisticsNumber;

	/**
	 * 收货时间
	 */
	private String receptTime;

	/**
	 * 收货人姓名
	 */
	private String addresseeName;

	/**
	 * 收货人手机号码
	 */
	private String addresseePhone;

	/**
	 * 收货人地址
	 */
	private String addresseeAddr;

	/**
	 * 商品总价
	 */
	private double producesPrice;

	/**
	 * 运费
	 */
	private double freithtPrice;

	/**
	 * A long that stays 0 until setTimeCount is called; nothing in this class ties it to the time
	 * strings.
	 */
	private long timeCount;

	public long getTimeCount() {
		return timeCount;
	}

	public void setTimeCount(long timeCount) {
		this.timeCount = timeCount;
	}

	/**
	 * 商品组
	 */
	private ArrayList<OrderProductBean> list;

	public String getPlaceOrderTime() {
		return placeOrderTime;
	}

	/**
	 * Timestamps are kept as the Strings given; nothing here checks their format or their order
	 * against each other.
	 */
	public void setPlaceOrderTime(String placeOrderTime) {
		this.placeOrderTime = placeOrderTime;
	}

	public String getPayOrderTime() {
		return payOrderTime;
	}

	public void setPayOrderTime(String payOrderTime) {
		this.payOrderTime = payOrderTime;
	}

	public String getDeliverGoodsTime() {
		return deliverGoodsTime;
	}

	public void setDeliverGoodsTime(String deliverGoodsTime) {
		this.deliverGoodsTime = deliverGoodsTime;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getLogisticsNumber() {
		return logisticsNumber;
	}

	public void setLogisticsNumber(String logisticsNumber) {
		this.logisticsNumber = logisticsNumber;
	}

	public String getReceptTime() {
		return receptTime;
	}

	public void setReceptTime(String receptTime) {
		this.receptTime = receptTime;
	}

	public String getAddresseeName() {
		return addresseeName;
	}

	public void setAddresseeName(String addresseeName) {
		this.addresseeName = addresseeName;
	}

	public String getAddresseePhone() {
		return addresseePhone;
	}

	public void setAddresseePhone(String addresseePhone) {
		this.addresseePhone = addresseePhone;
	}

	public String getAddresseeAddr() {
		return addresseeAddr;
	}

	public void setAddresseeAddr(String addresseeAddr) {
		this.addresseeAddr = addresseeAddr;
	}

	public double getProducesPrice() {
		return producesPrice;
	}

	public void setProducesPrice(double producesPrice) {
		this.producesPrice = producesPrice;
	}

	public double getFreithtPrice() {
		return freithtPrice;
	}

	/**
	 * Takes an int, which Java widens to double on assignment, so setFreithtPrice(12) makes
	 * getFreithtPrice return 12.0.
	 */
	public void setFreithtPrice(int freithtPrice) {
		this.freithtPrice = freithtPrice;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's additions or removals change this
	 * bean; it is null until setList runs.
	 */
	public ArrayList<OrderProductBean> getList() {
		return list;
	}

	public void setList(ArrayList<OrderProductBean> list) {
		this.list = list;
	}

}
