/*
 * Tracks a return by order number, assembleLine text and an int status, next to four RETURN_
 * constants numbered 0 to 3; unlike the other beans here, its setters carry no @FieldMapping.
 */
package com.belretra.beans;

public class MyReturnGoodsBean {
	public static final int RETURN_WAIT_APPROVE = 0;
	public static final int RETURN_WAIT_SEND = 1;
	public static final int RETURN_WAIT_REFUND = 2;
	public static final int RETURN_ALREADY_REFUND = 3;

	/**
	 * A new bean starts at 0, which equals RETURN_WAIT_APPROVE; setApplyStatus stores any int
	 * without checking it against the constants.
	 */
	private int applyStatus;
	private String orderNumber;
	private String assembleLine;

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getAssembleLine() {
		return assembleLine;
	}

	public void setAssembleLine(String assembleLine) {
		this.assembleLine = assembleLine;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
