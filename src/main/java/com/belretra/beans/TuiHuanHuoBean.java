/*
 * Carries one return or refund record: the order and flow ids, paid and refund amounts, the
 * reason, the handling method, the status and the shipping details. Amounts and coded states are
 * all stored as strings. Every setter is tied through @FieldMapping to a source field of the same
 * name. Nothing here converts or checks values, so callers must parse amounts and interpret the
 * codes themselves.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class TuiHuanHuoBean {
	private String bookId; 		//<!--定订单号-->
	private String payPrice; 	//<!--支付价格-->
	/**
	 * tuiPrice is the requested total including shipping, and realTuiPrice is the amount actually
	 * refunded. The two are held separately and never derived from each other here.
	 */
	private String tuiPrice; 	//<!--退款申请包括运费的总金额-->
	private String realTuiPrice;//<!--实际退款金额-->
	private String tuiReason; 	//<!--退款原因-->
	/**
	 * Codes arrive as text, so a test for courier delivery compares the string "10", not the
	 * integer 10.
	 */
	private String dealType; 	//<!--(物流方式：快递 10、自己送 20)-->
	/**
	 * The state codes include -1, so any numeric parse must accept a sign.
	 */
	private String dealState; 	//<!--(-1：未申请，待审批；10：审批通过，待退款，待寄件；20：审批不通过；30：退款成功；40：物流完成。)-->
	private String flowId; 		// 订单流水ID
	private String expressNum; 	// 物流单号
	/**
	 * expressType is kept as text and is not checked against its two allowed values.
	 */
	private String expressType;	// 0:物流公司 1：寄件人
	private String expressName; // 物流名称
	
	public String getRealTuiPrice() {
		return realTuiPrice;
	}
	@FieldMapping(sourceFieldName = "realTuiPrice")
	public void setRealTuiPrice(String realTuiPrice) {
		this.realTuiPrice = realTuiPrice;
	}
	public String getBookId() {
		return bookId;
	}
	@FieldMapping(sourceFieldName = "bookId")
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	public String getPayPrice() {
		return payPrice;
	}
	@FieldMapping(sourceFieldName = "payPrice")
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getTuiReason() {
		return tuiReason;
	}
	@FieldMapping(sourceFieldName = "tuiReason")
	public void setTuiReason(String tuiReason) {
		this.tuiReason = tuiReason;
	}
	public String getDealState() {
		return dealState;
	}
	@FieldMapping(sourceFieldName = "dealState")
	public void setDealState(String dealState) {
		this.dealState = dealState;
	}
	public String getFlowId() {
		return flowId;
	}
	@FieldMapping(sourceFieldName = "flowId")
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getExpressNum() {
		return expressNum;
	}
	@FieldMapping(sourceFieldName = "expressNum")
	public void setExpressNum(String expressNum) {
		this.expressNum = expressNum;
	}
	public String getDealType() {
		return dealType;
	}
	@FieldMapping(sourceFieldName = "dealType")
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public String getExpressType() {
		return expressType;
	}
	@FieldMapping(sourceFieldName = "expressType")
	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	public String getExpressName() {
		return expressName;
	}
	@FieldMapping(sourceFieldName = "expressName")
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	public String getTuiPrice() {
		return tuiPrice;
	}
	@FieldMapping(sourceFieldName = "tuiPrice")
	public void setTuiPrice(String tuiPrice) {
		this.tuiPrice = tuiPrice;
	}
}
