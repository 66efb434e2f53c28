/*
 * Declares storage for download segment records, which are added, removed and looked up by URL.
 */
package app.download2;

import java.util.List;

public interface DownloadDao {

    void insert(DownloadInfo downloadInfo);

    void delete(DownloadInfo downloadInfo);

    List<DownloadInfo> get(String url);
}
