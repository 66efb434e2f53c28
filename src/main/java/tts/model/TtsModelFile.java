/*
 * Gson-mapped data holder describing a set of model files. Front and back variants each carry a
 * file name, URL and MD5 value, alongside a version, a force-update flag and a country, all
 * exposed through getters and setters.
 */
package tts.model;

import com.google.gson.annotations.SerializedName;

public class TtsModelFile {

    /**
     * Each SerializedName key equals its field name, so renaming a Java field keeps the JSON key
     * unchanged.
     */
    @SerializedName("fileBack")
    private String fileBack;

    @SerializedName("fileFront")
    private String fileFront;

    /**
     * A missing JSON value leaves this false, the primitive default.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * md5Back and md5Front are stored as given; nothing in this class compares them with file
     * contents.
     */
    @SerializedName("md5Back")
    private String md5Back;

    @SerializedName("md5Front")
    private String md5Front;

    @SerializedName("urlBack")
    private String urlBack;

    @SerializedName("urlFront")
    private String urlFront;

    /**
     * Stored as text; no parsing or comparison of versions happens in this class.
     */
    @SerializedName("version")
    private String version;

    /**
     * Mapped like the other fields, and null when the key is absent from the JSON.
     */
    @SerializedName("country")
    private String country;

    public String getFileBack() {
        return fileBack;
    }

    public String getFileFront() {
        return fileFront;
    }

    public String getMd5Back() {
        return md5Back;
    }

    public String getMd5Front() {
        return md5Front;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public String getUrlFront() {
        return urlFront;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setFileBack(String fileBack) {
        this.fileBack = fileBack;
    }

    public void setFileFront(String fileFront) {
        this.fileFront = fileFront;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMd5Back(String md5Back) {
        this.md5Back = md5Back;
    }

    public void setMd5Front(String md5Front) {
        this.md5Front = md5Front;
    }

    public void setUrlBack(String urlBack) {
        this.urlBack = urlBack;
    }

    public void setUrlFront(String urlFront) {
        this.urlFront = urlFront;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The output is labelled TTSModelFileEntity and lists every field, starting with country.
     */
    @Override
    public String toString() {
        return "TTSModelFileEntity{" +
                "country='" + country + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", fileFront='" + fileFront + '\'' +
                ", fileBack='" + fileBack + '\'' +
                ", version='" + version + '\'' +
                ", urlFront='" + urlFront + '\'' +
                ", urlBack='" + urlBack + '\'' +
                ", md5Front='" + md5Front + '\'' +
                ", md5Back='" + md5Back + '\'' +
                '}';
    }

}
