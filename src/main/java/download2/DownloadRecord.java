/*
 * Mutable state of one download: source url, target file name and File, downloaded and total byte
 * counts, an index, a pause flag and a raw int state. Every field is public, so the getters and
 * setters are only one way to reach them, and none of them checks its value.
 */
package download2;

import java.io.File;

public class DownloadRecord {
    public long downloadedBytes;//(0)
    public long totalBytes;
    public String url;
    public String fileName;
    public int index;//(0)
    public boolean paused;//false

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Set through the three-argument constructor or setFile. The no-argument constructor leaves it
     * null.
     */
    public File file;

    public DownloadRecord() {
    }

    public DownloadRecord(String url, String fileName, File file) {
        this.url = url;
        this.fileName = fileName;
        this.file = file;
    }


    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Has no accessor and no named values in this class, and starts at 0 like the other numeric
     * fields.
     */
    public int state;
}
