/*
 * Describes one product together with a reply's result and message, session, message type and
 * flag, phone and student id. The product part covers its id, code, price, size, style, thickness,
 * lining, colour, name, description and picture strings. Every setter carries @FieldMapping with a
 * source field equal to its property name, including the spelling stye. Values are stored as
 * given, with no checks.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class ProductDetailsBean {
    /**
     * Stays -1 until setiResult runs. An int field would otherwise default to 0, so this start
     * value separates a result that was never set from a set 0.
     */
    private int iResult = -1;
    private String sessionID;
    /**
     * An int, matching BelreTraSubBean. RegistAuthCodeBean and ResponseInfo keep msgType as text,
     * so a value copied between them needs conversion.
     */
    private int msgType;
    private String msgFlag;
    private String registerTel;
    private String sMsg;
    private String studentSystemId;
    private String clothid;
    /**
     * Held as a String, like the prices in OrderStatusDetailBean. It is not parsed here, so a
     * caller doing arithmetic must convert it and handle text that is not a number.
     */
    private String clothPrice;
    private String clothCode;
    private String size;
    private String stye;
    private String thickInfo;
    private String lining;
    private String colour;
    private String name;
    private String clothDesc;
    /**
     * picList1 and picList2 are two separate String fields rather than a collection. Each picture
     * slot has its own getter and an annotated setter, so adding a slot means adding a field, a
     * getter and a setter.
     */
    private String picList1;
    private String picList2;
    private String clothPic;

    public String getClothCode() {
        return clothCode;
    }
    @FieldMapping(sourceFieldName = "clothCode")
    public void setClothCode(String clothCode) {
        this.clothCode = clothCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    @FieldMapping(sourceFieldName = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getMsgType() {
        return msgType;
    }

    @FieldMapping(sourceFieldName = "msgType")
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    @FieldMapping(sourceFieldName = "msgFlag")
    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    @FieldMapping(sourceFieldName = "registerTel")
    public void setRegisterTel(String registerTel) {
        this.registerTel = registerTel;
    }

    public int getiResult() {
        return iResult;
    }

    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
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



    public String getPicList1() {
        return picList1;
    }

    @FieldMapping(sourceFieldName = "picList1")
    public void setPicList1(String picList1) {
        this.picList1 = picList1;
    }

    public String getPicList2() {
        return picList2;
    }

    @FieldMapping(sourceFieldName = "picList2")
    public void setPicList2(String picList2) {
        this.picList2 = picList2;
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
}
