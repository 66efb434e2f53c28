/*
 * Gson model of a file upload reply. @SerializedName maps snake_case JSON keys such as
 * download_url and resource_key onto camelCase fields. Every field except cipherVersion is a
 * String, so a missing key leaves the field null, while a missing cipherVersion leaves it 0.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p/>
 * json 格式解析响应.
 */
public class GiftUploadResponse implements Serializable {

    @SerializedName("creation_time")
    private String creationTime;
    @SerializedName("download_url")
    private String downloadUrl;
    /**
     * Kept as a String: Gson reads a JSON number here as its text, so 1024 arrives as "1024" and
     * callers must parse it themselves.
     */
    @SerializedName("file_size")
    private String fileSize;
    /**
     * status and status_code are separate keys, and this class converts neither of them to a
     * number.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("resource_key")
    private String resourceKey;
    /**
     * Unlike the other keys this one is camelCase in the JSON itself, and its int default 0 is
     * what callers see when the reply omits it.
     */
    @SerializedName("cipherVersion")
    private int cipherVersion;
    /**
     * Stored as received; this class does no checksum comparison.
     */
    @SerializedName("md5")
    private String md5;

    public GiftUploadResponse() {
        super();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getStatus() {
        return status;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public String getMessage() {
        return message;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
