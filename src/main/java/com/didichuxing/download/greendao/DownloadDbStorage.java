/*
 * Opens the database once in the constructor through greenDAO's open helper, which creates the
 * table on first open. It serves the downloader's DownloadDao calls by copying, field by field,
 * between DownloadInfo and the table's DownloadDbInfo rows.
 */
package com.didichuxing.download.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import app.download2.DownloadDao;
import app.download2.DownloadInfo;
import download.db.DownloadDbInfo;

/**
 * The downloader's store of its threads' ranges (one row a thread of a file, in the app's
 * download database), so that a stopped download resumes where each thread stood.
 */
public class DownloadDbStorage implements DownloadDao {
    public static final String DB_NAME = "download.db";
    public static final int SCHEMA_VERSION = 1;

    public final DownloadDbInfoDao dao;

    public DownloadDbStorage(Context context) {
        // The application context is used, so the helper does not keep a shorter-lived context.
        // getWritableDb opens or creates the file on the calling thread.
        Database db = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                DownloadDbInfoDao.createTable(db, true);
            }
        }.getWritableDb();
        dao = new DownloadDbInfoDao(new DaoConfig(db, DownloadDbInfoDao.class));
    }

    /** Saves a thread's range and progress; a new range gets its row id. */
    @Override
    public void insert(DownloadInfo info) {
        // insertOrReplace returns the row id. A null id gets a new row and an existing id
        // overwrites that row; either way info.id ends up set.
        info.id = dao.insertOrReplace(new DownloadDbInfo(info.id, info.threadId, info.url, info.start,
                info.end, info.progress, info.fileSize, info.size));
    }

    @Override
    public void delete(DownloadInfo info) {
        // A range that was never saved has nothing to delete.
        if (info.id != null) {
            dao.deleteByKey(info.id);
        }
    }

    @Override
    public List<DownloadInfo> get(String url) {
        List<DownloadInfo> infos = new ArrayList<>();
        // Matches the url exactly; an unknown url gives an empty list.
        for (DownloadDbInfo row : dao.queryBuilder().where(DownloadDbInfoDao.Properties.Url.eq(url)).list()) {
            DownloadInfo info = new DownloadInfo();
            info.id = row.id;
            info.threadId = row.threadId;
            info.url = row.url;
            info.start = row.start;
            info.end = row.end;
            info.progress = row.progress;
            info.fileSize = row.fileSize;
            info.size = row.size;
            infos.add(info);
        }
        return infos;
    }
}
