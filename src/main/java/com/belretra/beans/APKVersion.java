/*
 * Holds an app package's version name, version code and download address as strings, each set
 * through a setter tagged with FieldMapping and read back through a getter; only the download
 * address getter changes what it returns.
 */
package com.belretra.beans;

import com.belretra.annotation.FieldMapping;

/**
 * Apk信息
 *
 */
public class APKVersion {

    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 版本号码
     */
    private String versionCode;

    /**
     * 下载地址
     */
    private String downloadURL;


    public String getVersionName() {
        return versionName;
    }

    @FieldMapping(sourceFieldName = "versionName")
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    @FieldMapping(sourceFieldName = "versionCode")
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadURL() {
        // Trims surrounding whitespace and writes the trimmed value back into the field, so later
        // reads also get it trimmed; a null address stays null.
        if (downloadURL != null) {
            downloadURL = downloadURL.trim();
        }
        return downloadURL;
    }

    @FieldMapping(sourceFieldName = "downloadURL")
    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
