/*
 * Pairs a photo string with its bytes; both fields are final, set once by the constructor.
 */
package model;

/**
 * 图片和其二进制数据，成对保存
 */
public class PhotoInfo {
    public final String photo;
    public final byte[] photoData;

    public PhotoInfo(String photo, byte[] photoByte) {
        this.photo = photo;
        this.photoData = photoByte;
    }
}
