/*
 * Supplies the key and the host string used for uploads.
 */
package app.upload;

public interface UploadConfig {

    /**
     * key
     */
    String getUploadKey();

    /**
     * 域名
     */
    String getUploadHost();
}
