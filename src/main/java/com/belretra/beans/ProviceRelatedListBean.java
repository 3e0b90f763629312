/*
 * Holds one school entry: its provice, city, region and school name, each a String stored as
 * given.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

public class ProviceRelatedListBean {
    private String provice;
    private String city;
    private String schoolName;
    private String region;

    public String getProvice() {
        return provice;
    }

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

    public String getRegion() {
        return region;
    }

    @FieldMapping(sourceFieldName = "region")
    public void setRegion(String region) {
        this.region = region;
    }
}
