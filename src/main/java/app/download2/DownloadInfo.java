/*
 * Holds one download segment's record: its URL, an inclusive range from start to end, the thread
 * id, its progress and the whole file's size. The static factory fills these fields and derives
 * the segment size from the range.
 */
package app.download2;

public class DownloadInfo {

    /**
     * Boxed, so it stays null on records built by create.
     */
    public Long id;
 
    public int threadId; // 下载器id
 
    public String url;
 
    public long start;
 
    public long end;
 
    /**
     * create never sets this, so a new record starts with progress 0.
     */
    public long progress;
 
    public long fileSize;

    public long size;

    public static DownloadInfo create(String url, long start, long end, int threadId, long fileSize) {
        DownloadInfo downloadInfo = new DownloadInfo();

        downloadInfo.url = url;
        downloadInfo.start = start;
        downloadInfo.end = end;
        // end is inclusive, so both ends are counted: start 0 and end 99 give size 100.
        downloadInfo.size = downloadInfo.end - downloadInfo.start + 1;
        downloadInfo.threadId = threadId;
        downloadInfo.fileSize = fileSize;

        return downloadInfo;
    }

    @Override
    public String toString() {
        return "DownloadInfo{ " +
                ", threadId= " + threadId +
                ", url= '" + url + '\''+
                ", start= " + start +
                ", end= " + end +
                ", progress= " + progress +
                ", fileSize= " + fileSize +
                ", size= " + size +
                " }";
    }
}
