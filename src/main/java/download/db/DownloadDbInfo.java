/*
 * Persistable record for one download thread's slice of a file. It holds the URL, the byte range
 * from start to end, the bytes done so far and the total file size. DownloadDbSession registers
 * this class with its DAO, so stored rows map onto these public fields, which callers may also
 * reach directly besides the getters and setters.
 */
package download.db;

/**
 * 一个文件现在分配多个线程下载
 */
public class DownloadDbInfo {

    /**
     * Boxed so that a record can exist without a key before it is stored.
     */
    public Long id;

    public int threadId; // 下载器id
    public String url; // 下载器网络标识
    public long start; // 开始点
    public long end; // 结束点
    public long progress; // 进度
    public long fileSize; // 文件大小
    /**
     * Like id, this field is left out of toString.
     */
    public long size;


    public DownloadDbInfo(Long id, int threadId, String url, long start,
                          long end, long progress, long fileSize, long size) {
        this.id = id;
        this.threadId = threadId;
        this.url = url;
        this.start = start;
        this.end = end;
        this.progress = progress;
        this.fileSize = fileSize;
        this.size = size;
    }

    public Long getId() {
        return this.id;
    }

    public long getProgress() {
        return progress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getStart() {
        return start;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getEnd() {
        return end;
    }

    public String getUrl() {
        return url;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getThreadId() {
        return threadId;
    }

    @Override
    public String toString() {
        return "DownloadDbInfo{" +
                "threadId=" + threadId +
                ", url='" + url + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", progress=" + progress +
                ", fileSize=" + fileSize +
                '}';
    }

    /**
     * The empty constructor lets a record be built first and then filled through the setters.
     */
    public DownloadDbInfo() {
    }
}
