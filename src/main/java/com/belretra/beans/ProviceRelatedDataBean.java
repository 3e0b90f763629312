/*
 * Wraps a list of ProviceRelatedListBean entries taken from the source field schoolInfo; the list
 * is null until the setter runs.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

public class ProviceRelatedDataBean {
    private ArrayList<ProviceRelatedListBean> schoolInfo;

    public ArrayList<ProviceRelatedListBean> getSchoolInfo() {
        return schoolInfo;
    }

    @FieldMapping(sourceFieldName = "schoolInfo")
    public void setSchoolInfo(ArrayList<ProviceRelatedListBean> schoolInfo) {
        this.schoolInfo = schoolInfo;
    }
}
