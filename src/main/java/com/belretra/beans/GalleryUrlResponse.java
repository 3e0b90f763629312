/*
 * Holds the reply that lists carousel ads: an integer result code, a description and an ArrayList
 * of GalleryImageUrl entries. The list starts empty rather than null.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

import java.util.ArrayList;

/**
 * 领取广告相关的URL返回该类
 *
 */
public class GalleryUrlResponse {
    /**
     * rltcode - 返回结果码
     */
    private int rltcode;

    /**
     * carousellist – 轮播的图片列表，
     */
    private ArrayList<GalleryImageUrl> carousellist = new ArrayList<GalleryImageUrl>();

    public int getRltcode() {
        return rltcode;
    }

    @FieldMapping(sourceFieldName = "rltcode")
    public void setRltcode(int rltcode) {
        this.rltcode = rltcode;
    }

    /**
     * description – 返回结果的描述
     */
    private String description;

    public String getDescription() {
        return description;
    }

    @FieldMapping(sourceFieldName = "description")
    public void setdescription(String description) {
        this.description = description;
    }


    public ArrayList<GalleryImageUrl> getCarousellist() {
        return carousellist;
    }

    /**
     * Stores the given reference as it is, so passing null makes getCarousellist return null, and
     * changes to the caller's list show through here.
     */
    @FieldMapping(sourceFieldName = "carousellist")
    public void setcarousellist(ArrayList<GalleryImageUrl> carousellist) {
        this.carousellist = carousellist;
    }


}
