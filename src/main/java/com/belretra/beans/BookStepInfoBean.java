/*
 * Describes one step of a booking's progress: a step name, a step time string, an integer sequence
 * number and a send number, each set through a setter tagged with FieldMapping under the same name
 * as its field.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

/**
 * 定制步骤信息
 *
 */
public class BookStepInfoBean {

    private String bookSetupName;
    private String bookSetupTime;
    private int bookStepSeq;
    private String sendNum;

    public String getSendNum() {
        return sendNum;
    }

    @FieldMapping(sourceFieldName = "sendNum")
    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    /**
     * bookStepSeq is a primitive int, so it reads 0 until its setter runs.
     */
    public int getBookStepSeq() {
        return bookStepSeq;
    }

    @FieldMapping(sourceFieldName = "bookStepSeq")
    public void setBookStepSeq(int bookStepSeq) {
        this.bookStepSeq = bookStepSeq;
    }

    public String getBookSetupName() {
        return bookSetupName;
    }

    @FieldMapping(sourceFieldName = "bookSetupName")
    public void setBookSetupName(String bookSetupName) {
        this.bookSetupName = bookSetupName;
    }

    public String getBookSetupTime() {
        return bookSetupTime;
    }

    @FieldMapping(sourceFieldName = "bookSetupTime")
    public void setBookSetupTime(String bookSetupTime) {
        this.bookSetupTime = bookSetupTime;
    }

}
