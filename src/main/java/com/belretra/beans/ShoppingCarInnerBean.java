/*
 * Describes one cart entry for a single garment: cart identifiers (carId, carType, dealState), the
 * owning student, the garment's descriptive attributes, and its prices and quantity. The carInfo
 * lists of SubExpressBean and SubUnifyBean hold entries of this type, and it implements
 * Serializable. Every setter except setDealState and setChoose carries a @FieldMapping whose
 * source name repeats the property name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 购物车中内部类信息,实际上就是衣服的某个属性
 */
@SuppressWarnings("serial")
public class ShoppingCarInnerBean implements Serializable {

	private String dealState;
	private String carType;
	private boolean isChoose;// 是否选中
	private String carId;
	private String studentSystemId;
	private String clothid;
	private String clothDesc;
	private String name;
	private String colour;
	private String lining;
	private String thickInfo;
	private String stye;
	private String size;
	/**
	 * clothPrice, clothPriceS and clothAllPrice are separate doubles. The bean never derives
	 * clothAllPrice from a price and clothNum, so a caller that changes the count must also update
	 * the total itself.
	 */
	private double clothPrice;
	/**
	 * An int that defaults to 0 when never set. For example, a new entry with clothPrice 59.5
	 * still reports clothNum 0 and clothAllPrice 0.0 until each is set.
	 */
	private int clothNum;
	private double clothPriceS;
	/**
	 * Being a double, a total such as 3 × 19.9 is held in binary floating point as 59.699999…, not
	 * exactly 59.7, so round before display or comparison.
	 */
	private double clothAllPrice;
	private String clothPic;
	private String clothCode;
	private String studentName;
	
	
	
	public String getDealState() {
		return dealState;
	}
	public void setDealState(String dealState) {
		this.dealState = dealState;
	}
	public String getCarType() {
		return carType;
	}
	@FieldMapping(sourceFieldName = "carType")
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public String getCarId() {
		return carId;
	}

	@FieldMapping(sourceFieldName = "carId")
	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getStudentSystemId() {
		return studentSystemId;
	}
	@FieldMapping(sourceFieldName = "studentSystemId")
	public void setStudentSystemId(String studentSystemId) {
		this.studentSystemId = studentSystemId;
	}

	public String getClothid() {
		return clothid;
	}
	@FieldMapping(sourceFieldName = "clothid")
	public void setClothid(String clothid) {
		this.clothid = clothid;
	}

	public String getClothDesc() {
		return clothDesc;
	}
	@FieldMapping(sourceFieldName = "clothDesc")
	public void setClothDesc(String clothDesc) {
		this.clothDesc = clothDesc;
	}

	public String getName() {
		return name;
	}
	@FieldMapping(sourceFieldName = "name")
	public void setName(String name) {
		this.name = name;
	}

	public String getColour() {
		return colour;
	}
	@FieldMapping(sourceFieldName = "colour")
	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getLining() {
		return lining;
	}
	@FieldMapping(sourceFieldName = "lining")
	public void setLining(String lining) {
		this.lining = lining;
	}

	public String getThickInfo() {
		return thickInfo;
	}
	@FieldMapping(sourceFieldName = "thickInfo")
	public void setThickInfo(String thickInfo) {
		this.thickInfo = thickInfo;
	}

	public String getStye() {
		return stye;
	}
	@FieldMapping(sourceFieldName = "stye")
	public void setStye(String stye) {
		this.stye = stye;
	}

	public String getSize() {
		return size;
	}
	@FieldMapping(sourceFieldName = "size")
	public void setSize(String size) {
		this.size = size;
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

	public double getClothAllPrice() {
		return clothAllPrice;
	}
	@FieldMapping(sourceFieldName = "clothAllPrice")
	public void setClothAllPrice(double clothAllPrice) {
		this.clothAllPrice = clothAllPrice;
	}

	public String getClothPic() {
		return clothPic;
	}
	@FieldMapping(sourceFieldName = "clothPic")
	public void setClothPic(String clothPic) {
		this.clothPic = clothPic;
	}

	public String getClothCode() {
		return clothCode;
	}
	@FieldMapping(sourceFieldName = "clothCode")
	public void setClothCode(String clothCode) {
		this.clothCode = clothCode;
	}
	public String getStudentName() {
		return studentName;
	}
	@FieldMapping(sourceFieldName = "studentName")
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

}
