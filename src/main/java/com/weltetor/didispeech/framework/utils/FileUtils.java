/*
 * Copies bundled assets into app storage, picks storage directories, deletes files and directory
 * trees, and unpacks zip archives. Directory choice is shared: getRecordDir prefers the app's
 * external files directory and falls back to internal storage, and the asset-copy helpers build
 * their destination paths from it. copyAssetToDir is the core copy step; it is skipped when the
 * target exists and the stored asset version matches its constant. Most methods report failure
 * through a null, an empty string or a false result rather than by throwing.
 */
package com.weltetor.didispeech.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.AssetVersions;

public class FileUtils {
    public static final String TAG = "FileUtils";
    public static final String SPEECH_SUFFIX = ".SPEECH";

    /**
     * Tries the external files directory for tag first. If that returns null or throws, it falls
     * back to internal storage: the files directory itself for an empty or null tag, otherwise a
     * tag subdirectory that is created on demand.
     */
    public static File getRecordDir(Context context, String tag) {
        File dir = null;
        try {
            dir = context.getExternalFilesDir(tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (dir == null) {
            if (TextUtils.isEmpty(tag)) {
                dir = context.getFilesDir();
            } else {
                dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + tag);
                dir.mkdirs();
            }
        }

        return dir;
    }

    /**
     * Uses the same directory choice as getRecordDir but returns the absolute path. It returns an
     * empty string only if no directory could be resolved.
     */
    public static String getRecordDirString(Context context, String tag) {
        File dir = null;
        try {
            dir = context.getExternalFilesDir(tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (dir == null) {
            if (TextUtils.isEmpty(tag)) {
                dir = context.getFilesDir();
            } else {
                dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + tag);
                dir.mkdirs();
            }
        }

        return dir != null ? dir.getAbsolutePath() : "";
    }

    /**
     * Copies every asset listed under dir. The base passed to copyAssetToDir is the parent of the
     * record directory, and each source path keeps its dir prefix, so the files land inside the
     * record directory. For example, with dir "m", the asset m/a goes to <files>/m/a. If listing
     * fails, path stays null and null is returned.
     */
    public static String assetsFileToData(Context context, String dir) {
        String path = null;
        try {
            String[] file = context.getResources().getAssets().list(dir);
            File modelsDir = FileUtils.getRecordDir(context, dir);
            path = modelsDir.getParentFile().getAbsolutePath();
            for (String s : file) {
                // A failed asset is skipped so the others are still copied.
                try {
                    copyAssetToDir(context, dir + File.separator + s, path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies one asset into the root record directory (tag null) and returns its full path, or an
     * empty string if the copy throws an IOException.
     */
    public static String assetsFileToString(Context context, String fileName){
        String path = FileUtils.getRecordDir(context, null).getAbsolutePath();
        try {
            copyAssetToDir(context, fileName, path);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path + File.separator + fileName;
    }

    /**
     * Only builds a path and copies nothing. The path matches where assetsFileToData places the
     * file.
     */
    public static String assetsDataPath(Context context, String dir, String file) {
        return getRecordDir(context, dir).getAbsolutePath() + File.separator + file;
    }

    /**
     * Writes the asset src to dataPath/src. An IOException is rethrown to the caller after
     * logging, while any other exception is swallowed. Both streams are closed in finally on every
     * path, including the early return.
     */
    public static void copyAssetToDir(Context context, String src, String dataPath) throws IOException {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                File destFile = new File(dataPath + File.separator + src);
                // Skips the copy when the destination exists and the version recorded for src
                // equals the constant. A missing file or a different version forces a rewrite.
                if (destFile.exists() && TextUtils.equals("0.1.25.5.9", AssetVersions.getVersion(context, src, ""))) {
                    return;
                }
                is = context.getResources().getAssets().open(src);
                if (!destFile.getParentFile().exists()) {
                    destFile.getParentFile().mkdir();
                }

                fos = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                // The version is recorded only after the full copy loop finishes, so a copy that
                // throws midway is retried on the next call.
                AssetVersions.setVersion(context, src, "0.1.25.5.9");
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                closeQuietly(is);
                closeQuietly(fos);
            }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks only in internal storage and returns null when the file is absent. Nothing is copied.
     */
    public static String getModelPath(Context context, String filename) {
        File modelsDir = new File(context.getFilesDir(), filename);
        if (modelsDir.exists()) {
            new StringBuilder().append("Using existing local model: ").append(modelsDir.getAbsolutePath());
            return modelsDir.getAbsolutePath();
        }
        new StringBuilder().append("Model not found: ").append(filename);
        return null;
    }

    /**
     * Removes children depth-first before the directory itself, because a directory must be empty
     * before it can be deleted. A null or non-existent file is ignored.
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    deleteDir(subFile);
                }
            }
            file.delete();
        }
    }

    /**
     * Returns true whenever no exception is thrown, regardless of whether the file existed or
     * File.delete succeeded.
     */
    public static boolean delete(String filePath){
        try {
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Only the last name component of assetPath is used for the target. For example, the asset
     * models/x.bin is copied to <files>/x.bin. An existing target is returned without copying, and
     * null is returned on an IOException.
     */
    public static String copyAssetsToFilesDir(Context context, String assetPath) {
        try {
            File assetFile = new File(assetPath);
            String fileName = assetFile.getName();
            File outFile = new File(context.getFilesDir(), fileName);
            if (outFile.exists()) {
                new StringBuilder().append("File already exists: ").append(outFile.getAbsolutePath());
                return outFile.getAbsolutePath();
            }
            InputStream inputStream = context.getAssets().open(assetPath);
            OutputStream outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();
            new StringBuilder().append("File copied: ").append(outFile.getAbsolutePath());
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            new StringBuilder().append("Failed to copy assets file: ").append(assetPath);
            return null;
        }
    }

    /**
     * Deletes every regular file under the tree. The directories themselves are left in place.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            String[] names = file.list();
            if (names == null) {
                return;
            }
            for (String name : names) {
                deleteFile(new File(file.getAbsoluteFile() + "/" + name));
            }
        }
    }

    /**
     * Extracts each entry under descDir and returns false if any exception occurs. Files extracted
     * before the failure stay on disk.
     */
    public static boolean unZipFiles(String zipPath, String descDir) {
        boolean isSuccess = true;
        File zipFile = new File(zipPath);
        // create dir (创建目录)
        File destDirFile = new File(descDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zip = new ZipFile(zipFile);
            // iterate over zip entries
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry zipEntry = e.nextElement();
                String zipFileName = zipEntry.getName();

                // Prevent Zip Path Traversal (zip slip) attack
                File destFile = new File(destDirFile, zipFileName);
                final String destDirPath = destDirFile.getCanonicalPath();
                final String destFilePath = destFile.getCanonicalPath();
                // The canonical target must lie strictly inside the destination. For example, with
                // destination /d, the entry ../x resolves to /x and is skipped. An entry resolving
                // to /d itself is also skipped, because the check requires the trailing separator.
                if (!destFilePath.startsWith(destDirPath + File.separator)) {
                    new StringBuilder().append("Zip Slip attack detected, skip entry: ").append(zipFileName);
                    continue;
                }

                // if directory, create directory (目录直接建立文件夹)
                if (zipEntry.isDirectory()) {
                    // A plain file occupying the directory's name is removed first, otherwise
                    // mkdirs would fail.
                    if (destFile.exists() && !destFile.isDirectory()) {
                        destFile.delete();
                    }
                    destFile.mkdirs();
                } else {
                    // if file type (文件需要写出) :
                    // confirm parent path have been created (确认父目录已创建)
                    File parentFile = destFile.getParentFile();
                    if (parentFile != null) {
                        if (parentFile.exists() && !parentFile.isDirectory()) {
                            parentFile.delete();
                        }
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                    }
                    //inputStream initialization (输入流初始化)
                    in = zip.getInputStream(zipEntry);
                    //output file stream initialization (输出文件流初始化)
                    out = new FileOutputStream(destFile);

                    //write data into file (写数据)
                    byte[] buffer = new byte[1024 * 8];
                    int len;
                    while ((len = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }
                    // Each stream is closed and nulled after its entry, so the finally block only
                    // closes streams left open by an exception midway through an entry.
                    out.close();
                    out = null;
                    in.close();
                    in = null;
                }
            }
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }
}
