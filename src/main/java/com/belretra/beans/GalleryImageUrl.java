/*
 * Describes one carousel image ad: its position, image and detail addresses, description,
 * timestamp, type and two remark strings. Each setter carries a FieldMapping source name, and some
 * of those names differ from the Java field names. toString joins most fields into labelled lines.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

/**
 * 获取图片广告的URL地址，该类封装了图片广告的URL地址.
 */
public class GalleryImageUrl {
    /**
     * 显示的广告位置
     */
    private int position;
    /**
     * 显示的广告图片地址
     */
    private String url;
    /**
     * 广告详细信息的地址
     */
    private String detailurl;
    /**
     * 广告描述信息
     */
    private String description;
    /**
     * 广告时间标签
     */
    private long timestamp;
    /**
     * 广告类型，默认为-1
     */
    private int activetype = -1;
    /**
     * 备注信息0
     */
    private String remark0;
    /**
     * 备注信息1
     */
    private String remark1;

    public int getPosition() {
        return position;
    }

    /**
     * position is filled from the source name cid, not position.
     */
    @FieldMapping(sourceFieldName = "cid")
    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url maps to the source name curl.
     */
    @FieldMapping(sourceFieldName = "curl")
    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetailurl() {
        return detailurl;
    }

    @FieldMapping(sourceFieldName = "detailurl")
    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * description maps to cdescription, and timestamp below maps to ctimestamp.
     */
    @FieldMapping(sourceFieldName = "cdescription")
    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @FieldMapping(sourceFieldName = "ctimestamp")
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns -1 from the field initializer until setActivetype runs, so an unset type can be told
     * apart from a type of 0.
     */
    public int getActivetype() {
        return activetype;
    }

    @FieldMapping(sourceFieldName = "activetype")
    public void setActivetype(int activetype) {
        this.activetype = activetype;
    }

    public String getRemark0() {
        return remark0;
    }

    @FieldMapping(sourceFieldName = "remark0")
    public void setRemark0(String remark0) {
        this.remark0 = remark0;
    }

    public String getRemark1() {
        return remark1;
    }

    @FieldMapping(sourceFieldName = "remark1")
    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    /**
     * 将该对象的信息以字符串的形式返回。
     */
    @Override
    public String toString() {
        // Builds seven lines in a fixed order, each a label, a colon, a space, the value and a
        // newline; null strings print as null. For position 2 and url a.png, the text begins
        // "position: 2" and "url: a.png" on separate lines.
        StringBuffer ret = new StringBuffer();
        ret.append("position: ").append(getPosition()).append("\n");
        ret.append("url: ").append(getUrl()).append("\n");
        ret.append("detailurl: ").append(getDetailurl()).append("\n");
        ret.append("description: ").append(getDescription()).append("\n");
        ret.append("timestamp: ").append(getTimestamp()).append("\n");
        ret.append("remark0: ").append(getRemark0()).append("\n");
        ret.append("remark1: ").append(getRemark1()).append("\n");
        return ret.toString();
    }

}
