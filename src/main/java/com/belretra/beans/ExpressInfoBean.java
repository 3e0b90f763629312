/*
 * Holds one entry of shipping detail: an integer sequence number, a start time string and the
 * entry's text, each set through a setter tagged with FieldMapping under its field's name.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

/**
 * 物流具体内容Bean(setiSeqInfo)
 *
 */
public class ExpressInfoBean {
    private int iSeq;
    private String startTime;
    private String iSeqInfo;

    /**
     * iSeq reads 0 until its setter runs.
     */
    public int getiSeq() {
        return iSeq;
    }

    @FieldMapping(sourceFieldName = "iSeq")
    public void setiSeq(int iSeq) {
        this.iSeq = iSeq;
    }

    public String getStartTime() {
        return startTime;
    }

    @FieldMapping(sourceFieldName = "startTime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getiSeqInfo() {
        return iSeqInfo;
    }

    @FieldMapping(sourceFieldName = "iSeqInfo")
    public void setiSeqInfo(String iSeqInfo) {
        this.iSeqInfo = iSeqInfo;
    }
}
