/*
 * Holds one student's detail record from a lookup by student id, with all values as strings:
 * location, school, grade and class, name, sex, height, weight, size, dress type, six xt_ values,
 * and grade and class lists. It also carries the common reply fields: result code, message,
 * session id, message type, message flag and registerTel. Every field except isChoose has a setter
 * tagged with FieldMapping; isChoose has an untagged setter. It is Serializable, so a filled
 * record can be passed or stored whole.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.io.Serializable;

/**
 * 根据学生ID获取该学生的详细信息
 *
 */
public class GetSingleStudentDetailInfoBean implements Serializable{

    /**
     * iResult - 结果代码，默认为-1
     */
    private int iResult = -1;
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
     * provice 省
     */

    private String provice;
    /**
     * city 市
     */
    private String city;
    /**
     * schoolName 学校名称
     */
    private String schoolName;
    /**
     * gradeYear 年份
     */
    private String gradeYear;
    /**
     * gradeName 年级段
     */
    private String gradeName;
    /**
     * className 班级
     */
    private String className;
    /**
     * name 真实姓名
     */
    private String name;
    /**
     * studentID 学生ID
     */
    private String studentID;
    /**
     * sex 性别
     */
    private String sex;
    /**
     * height 身高
     */
    private String height;
    /**
     * weight 体重
     */
    private String weight;
    /**
     * size 尺码
     */
    private String size;
    /**
     * dressType 服装类型
     */
    private String dressType;
    /**
     * The six xt_ fields keep these names, which match their FieldMapping source names; each is a
     * string and stays null until set.
     */
    private String xt_jk;
    private String xt_xw;
    private String xt_yw;
    private String xt_tw;
    private String xt_bc;
    private String xt_kc;
    /**
     * listGrade 年级段列表
     */
    private String listGrad;

    /**
     * listClass 班级列表
     */
    private String listClass;

    /**
     * Returns -1 from the field initializer until setiResult runs, so an unset code can be told
     * apart from 0; the matching setter sits near the end of the class.
     */
    public int getiResult() {
        return iResult;
    }

    /**
     * 学生在服务端 的唯一标识
     */
    private String studentSystemId;
    /**
     * Local selection flag with no FieldMapping tag; it starts false, and setChoose is the only
     * method that writes it.
     */
    private boolean isChoose;

    /**
     * isChoose() follows the boolean getter form, so the bean property reads as choose, matching
     * setChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * studentSystemId is separate from studentID, and each has its own field and source name.
     */
    public String getStudentSystemId() {
        return studentSystemId;
    }

    @FieldMapping(sourceFieldName = "studentSystemId")
    public void setStudentSystemId(String studentSystemId) {
        this.studentSystemId = studentSystemId;
    }

    public String getProvice() {
        return provice;
    }

    /**
     * Both the field and its FieldMapping source name are spelled provice.
     */
    @FieldMapping(sourceFieldName = "provice")
    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    @FieldMapping(sourceFieldName = "city")
    public void setCity(String city) {
        this.city = city;
    }

    public String getSchoolName() {
        return schoolName;
    }

    @FieldMapping(sourceFieldName = "schoolName")
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeYear() {
        return gradeYear;
    }

    @FieldMapping(sourceFieldName = "gradeYear")
    public void setGradeYear(String gradeYear) {
        this.gradeYear = gradeYear;
    }

    public String getGradeName() {
        return gradeName;
    }

    @FieldMapping(sourceFieldName = "gradeName")
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * className is a plain string field; getClassName is an ordinary getter for it.
     */
    public String getClassName() {
        return className;
    }

    @FieldMapping(sourceFieldName = "className")
    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    @FieldMapping(sourceFieldName = "name")
    public void setName(String name) {
        this.name = name;
    }

    public String getStudentID() {
        return studentID;
    }

    @FieldMapping(sourceFieldName = "studentID")
    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getSex() {
        return sex;
    }

    @FieldMapping(sourceFieldName = "sex")
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Height, weight and size are held as strings, so comparing or sorting them by number needs
     * parsing first.
     */
    public String getHeight() {
        return height;
    }

    @FieldMapping(sourceFieldName = "height")
    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    @FieldMapping(sourceFieldName = "weight")
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSize() {
        return size;
    }

    @FieldMapping(sourceFieldName = "size")
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * dressType and size are independent strings, and nothing in this class ties one to the other.
     */
    public String getDressType() {
        return dressType;
    }

    @FieldMapping(sourceFieldName = "dressType")
    public void setDressType(String dressType) {
        this.dressType = dressType;
    }

    public String getXt_jk() {
        return xt_jk;
    }

    @FieldMapping(sourceFieldName = "xt_jk")
    public void setXt_jk(String xt_jk) {
        this.xt_jk = xt_jk;
    }

    public String getXt_xw() {
        return xt_xw;
    }

    @FieldMapping(sourceFieldName = "xt_xw")
    public void setXt_xw(String xt_xw) {
        this.xt_xw = xt_xw;
    }

    public String getXt_yw() {
        return xt_yw;
    }

    @FieldMapping(sourceFieldName = "xt_yw")
    public void setXt_yw(String xt_yw) {
        this.xt_yw = xt_yw;
    }

    public String getXt_tw() {
        return xt_tw;
    }

    @FieldMapping(sourceFieldName = "xt_tw")
    public void setXt_tw(String xt_tw) {
        this.xt_tw = xt_tw;
    }

    public String getXt_bc() {
        return xt_bc;
    }

    @FieldMapping(sourceFieldName = "xt_bc")
    public void setXt_bc(String xt_bc) {
        this.xt_bc = xt_bc;
    }

    public String getXt_kc() {
        return xt_kc;
    }

    @FieldMapping(sourceFieldName = "xt_kc")
    public void setXt_kc(String xt_kc) {
        this.xt_kc = xt_kc;
    }

    /**
     * The field and getter are named listGrad, but the setter's FieldMapping source name is
     * listGrade, so the source key and the Java name differ by one letter.
     */
    public String getListGrad() {
        return listGrad;
    }

    @FieldMapping(sourceFieldName = "listGrade")
    public void setListGrad(String listGrad) {
        this.listGrad = listGrad;
    }

    /**
     * listClass has the same name in the field and the source; like listGrad, it is a single
     * string, not a collection.
     */
    public String getListClass() {
        return listClass;
    }

    @FieldMapping(sourceFieldName = "listClass")
    public void setListClass(String listClass) {
        this.listClass = listClass;
    }

    public String getSessionID() {
        return sessionID;
    }

    @FieldMapping(sourceFieldName = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * The session id, message type, message flag and registerTel are the same reply fields that
     * the order and about beans carry, each with a tagged setter of the same name.
     */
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
     * This tagged setter overwrites the -1 default with the given result code.
     */
    @FieldMapping(sourceFieldName = "iResult")
    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    /**
     * sMsg stays null until setsMsg runs.
     */
    public String getsMsg() {
        return sMsg;
    }

    @FieldMapping(sourceFieldName = "sMsg")
    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }
}
