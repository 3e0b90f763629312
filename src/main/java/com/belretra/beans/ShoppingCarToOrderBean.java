/*
 * Carries the four values it shares with ShoppingCarInnerBean (carId, clothPrice, clothNum and
 * clothPriceS) for a chosen cart line. Every setter carries a @FieldMapping of the same name, and
 * the class implements Serializable.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 购物车中选中的内容,实际上就是衣服的某个属性
 */
@SuppressWarnings("serial")
public class ShoppingCarToOrderBean implements Serializable{

	private String carId;

	/**
	 * Prices are doubles and the count is an int. Unset values stay 0.0 and 0, and nothing here
	 * multiplies count by price.
	 */
	private double clothPrice;

	private int clothNum;

	private double clothPriceS;

	public String getCarId() {
		return carId;
	}
	@FieldMapping(sourceFieldName = "carId")
	public void setCarId(String carId) {
		this.carId = carId;
	}

	public double getClothPrice() {
		return clothPrice;
	}
	@FieldMapping(sourceFieldName = "clothPrice")
	public void setClothPrice(double clothPrice) {
		this.clothPrice = clothPrice;
	}

	public int getClothNum() {
		return clothNum;
	}
	@FieldMapping(sourceFieldName = "clothNum")
	public void setClothNum(int clothNum) {
		this.clothNum = clothNum;
	}

	public double getClothPriceS() {
		return clothPriceS;
	}
	@FieldMapping(sourceFieldName = "clothPriceS")
	public void setClothPriceS(double clothPriceS) {
		this.clothPriceS = clothPriceS;
	}

}
