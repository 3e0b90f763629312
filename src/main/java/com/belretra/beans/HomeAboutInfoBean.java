/*
 * Holds the reply for the about and quality-care content. It carries the common result code,
 * message, session, message type, flag and registerTel fields, a message count, and four strings
 * for home page, uniform, company culture and company honor content. Every setter carries a
 * FieldMapping tag whose source name matches the field name. Unlike the order and student reply
 * beans, it does not implement Serializable.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

/**
 * 品质关怀 信息 bean
 *
 */
public class HomeAboutInfoBean {


    /**
     * iResult - 结果代码
     */
    private int iResult;
    /**
     * sMsg - 返回消息文字说明
     */
    private String sMsg;

    /**
     * sessionID - 会话识别码
     */
    private String sessionID;

    /**
     * msgType - 消息类型
     */
    private String msgType;

    /**
     * msgFlag - 消息标识码
     */
    private String msgFlag;
    /**
     * registerTel - 服务器推送注册ID
     */
    private String registerTel;

    /**
     * msgNum - 消息数量
     */
    private int msgNum;

    /**
     * homePage - 首页信息
     */
    private String homePage;
    /**
     * belreTra - 校服信息
     */
    private String belreTra;
    /**
     * companyCulture - 企业文化
     */
    private String companyCulture;
    /**
     * companyHonor - 企业荣誉
     */
    private String companyHonor;

    /**
     * msgNum is a primitive int and reads 0 until setMsgNum runs.
     */
    public int getMsgNum() {
        return msgNum;
    }

    @FieldMapping(sourceFieldName = "msgNum")
    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getSessionID() {
        return sessionID;
    }

    @FieldMapping(sourceFieldName = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getMsgType() {
        return msgType;
    }

    @FieldMapping(sourceFieldName = "msgType")
    public void setMsgType(String msgType) {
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

    /**
     * iResult has no initializer here, so an unset result code reads 0, whereas the student and
     * order reply beans start at -1; a test for -1 will not catch an unset reply from this bean.
     */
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

    /**
     * The four content fields are plain strings that stay null until set, and this class does
     * nothing with their content.
     */
    public String getHomePage() {
        return homePage;
    }

    @FieldMapping(sourceFieldName = "homePage")
    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getBelreTra() {
        return belreTra;
    }

    /**
     * The field and the source name belreTra keep this spelling, and getBelreTra and setBelreTra
     * follow it.
     */
    @FieldMapping(sourceFieldName = "belreTra")
    public void setBelreTra(String belreTra) {
        this.belreTra = belreTra;
    }

    public String getCompanyCulture() {
        return companyCulture;
    }

    @FieldMapping(sourceFieldName = "companyCulture")
    public void setCompanyCulture(String companyCulture) {
        this.companyCulture = companyCulture;
    }

    public String getCompanyHonor() {
        return companyHonor;
    }

    @FieldMapping(sourceFieldName = "companyHonor")
    public void setCompanyHonor(String companyHonor) {
        this.companyHonor = companyHonor;
    }
}
