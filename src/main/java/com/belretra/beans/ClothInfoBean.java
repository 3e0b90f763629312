/*
 * Describes one uniform item and, once it is picked, its line in a shopping cart. The catalogue
 * fields such as name, colour, size, prices and picture have setters tagged with FieldMapping. The
 * selection flag, chosen size, quantity, line total, deal state and cart id have untagged setters
 * and are set by calling code. It is Serializable, so the whole item, selection state included,
 * can be passed or stored as one object.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 校服信息
 *
 */
public class ClothInfoBean implements Serializable{
    /**
     * The item key uses the spelling clothid, with a lower-case i, in the field, its accessors and
     * its FieldMapping source name.
     */
    private String clothid;
    private String clothDesc;
    private String name;
    private String colour;
    private String lining;
    private String thickInfo;
    /**
     * The name stye appears in the field, its accessors and its FieldMapping source name.
     */
    private String stye;
    private String size;
    /**
     * Both prices are strings, so any arithmetic on them needs parsing by the caller.
     */
    private String clothPrice;
    private String bulkPrice;
    private String clothPic;
    private String clothCode;
    /**
     * 是否被选中
     */
    private boolean isChoose;
    /**
     * Size picked for this item, kept apart from size, whose setter is the FieldMapping-tagged
     * one; selectSize is set only by calling code.
     */
    private String selectSize;


    /**
     * 校服数量
     */
    private int    clothNum;
    /**
     * 校服总金额
     */

    private String clothAllPrice;


    private String dealState;

    /**
     * 用于删除购物车中的校服，对于从服务端拿到的数据为 carID ，自己本地的购买数据为"" ，
     */
    private String carId;

    public String getBulkPrice() {
        return bulkPrice;
    }

    @FieldMapping(sourceFieldName = "bulkPrice")
    public void setBulkPrice(String bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(String selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * isChoose starts false, so a new instance is unselected until setChoose(true) is called.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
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

    public String getClothPrice() {
        return clothPrice;
    }

    @FieldMapping(sourceFieldName = "clothPrice")
    public void setClothPrice(String clothPrice) {
        this.clothPrice = clothPrice;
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


    /**
     * clothNum is a primitive int and reads 0 until setClothNum runs.
     */
    public int getClothNum() {
        return clothNum;
    }

    public void setClothNum(int clothNum) {
        this.clothNum = clothNum;
    }

    public String getClothAllPrice() {
        return clothAllPrice;
    }

    public void setClothAllPrice(String clothAllPrice) {
        this.clothAllPrice = clothAllPrice;
    }

    public String getDealState() {
        return dealState;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    /**
     * Returns an empty string instead of null, so callers can test or compare the cart id without
     * a null check; an item on which setCarId was never called reads as "".
     */
    public String getCarId() {
        return carId == null ? "" : carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
