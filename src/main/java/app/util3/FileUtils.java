/*
 * Static file helpers built on java.io that delete, create, test and measure paths, write text,
 * lines or streams, copy and move files, split paths into parent, name and extension, and read
 * text back. Writers call createParentDirs first, which relies on getParentPath. copyFile and
 * moveFile funnel into writeStream(File, InputStream, boolean), which copies in 1024-byte chunks
 * and hands both streams to closeQuietly. Text readers join lines with "\r\n", matching what
 * writeLines produces, and readString wraps readToBuilder so that a missing or unreadable file
 * reads as an empty string. Empty paths generally short-circuit to true for deletes and to false
 * for checks and creation.
 */
package app.util3;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Instantiation throws AssertionError, so members are reached statically.
     */
    public FileUtils() {
        throw new AssertionError();
    }

    /**
     * Separator before a file extension.
     */
    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * 删除文件或文件夹
     * @param path
     * @return
     */
    public static boolean deleteFileOrDir(final String path) {
        // An empty path, or a path that does not exist, counts as already deleted and returns
        // true.
        if (TextUtils.isEmpty(path)) {
            return true;
        } else {
            File fd = new File(path);
            if (!fd.exists()) {
                return true;
            } else {
                if (fd.isFile()) {
                    return fd.delete();
                } else if (fd.isDirectory()) {
                    // Children are removed first because File.delete fails on a non-empty
                    // directory; the per-child results are ignored, so a leftover child shows up
                    // only as false from the final delete.
                    File[] files = fd.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            } else if (file.isDirectory()) {
                                deleteFileOrDir(file.getAbsolutePath());
                            }
                        }
                    }
                    return fd.delete();
                } else {
                    // Reached when the path exists but is neither a regular file nor a directory.
                    return false;
                }
            }
        }
    }

    /**
     * 删除文件
     * @param path
     * @return
     */
    public static boolean deleteFile(final String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return true;
            } else {
                // Directories are not removed here and yield false; deleteFileOrDir handles them.
                if (file.isFile()) {
                    return file.delete();
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * @param dirPath
     * @return
     * @brief 创建并存在文件夹
     * @details 创建并存在文件夹
     */
    public static boolean createOrExistsDir(final String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        } else {
            // Returns true when anything already exists at the path, even a regular file;
            // otherwise mkdirs creates every missing level.
            File file = new File(dirPath);
            // 已存在则返回true，不存在则返回是否创建成功
            return file.exists() || file.mkdirs();
        }
    }

    /**
     * 指定路径对应的目录已经存在
     * @param path 目录路径
     * @return 路径指向的目录已经存在时返回true, 路径为空或者路径指向的目录不存在时返回false
     */
    public static boolean isDir(final String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }
    }

    /**
     * 指定路径对应的文件已经存在
     * @param path 文件路径
     * @return 路径指向的文件已经存在时返回true, 路径为空或者路径指向的文件不存在时返回false
     */
    public static boolean isFile(final String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return file.exists() && file.isFile();
        }
    }

    /**
     * @param path 文件路径
     * @return 文件的长度，文件不存在时返回-1
     * @brief get  length of a file.
     * @details
     */
    public static long getFileLength(final String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        } else {
            File file = new File(path);
            // Directories and missing paths give -1, so a result of 0 means an existing empty
            // file.
            return (file.exists() && file.isFile() ? file.length() : -1);
        }
    }

    /**
     * @param filePath
     * @param isAppend true : 续写文件， false: 重写文件
     * @param lines
     * @return
     * @throws IOException
     * @brief write lines to a text file
     * @details
     */
    public static boolean writeLines(final String filePath, final List<String> lines, final boolean isAppend)
            throws IOException {
        // A null or empty list returns false without opening the file, so an overwrite never
        // truncates it.
        if (CollectionUtils.isEmpty(lines)) {
            return false;
        }

        Writer writer = null;
        try {
            // The return value is ignored; if the parent cannot be made, the FileWriter
            // constructor throws an IOException instead.
            createParentDirs(filePath);
            writer = new FileWriter(filePath, isAppend);
            int k = 0;
            for (String line : lines) {
                // Separators go only between lines, so ["a","b"] writes "a\r\nb" with no trailing
                // line break. Appending ["c"] afterwards gives "a\r\nbc".
                if (k++ > 0) {
                    writer.write("\r\n");
                }
                writer.write(line);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return true;
    }

    /**
     * @param filePath
     * @param lines
     * @throws IOException
     * @return
     * @brief write lines to a text file
     * @details
     */
    public static boolean writeLines(final String filePath, final List<String> lines) throws IOException {
        return writeLines(filePath, lines, false);
    }

    /**
     * write contents to a text file
     *
     * @param filePath
     * @param content
     * @throws IOException
     */
    public static boolean writeString(final String filePath, final String content, final boolean isAppend)
            throws IOException {
        // Empty or null content returns false and leaves any existing file untouched, so this
        // cannot be used to clear a file.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter writer = null;
        try {
            createParentDirs(filePath);
            writer = new FileWriter(filePath, isAppend);
            writer.write(content);
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return true;
    }

    public static boolean writeString(final String filePath, final String content) throws IOException {
        return writeString(filePath, content, false);
    }

    /**
     * write inputstream to a file
     *
     * @param filePath
     * @param stream
     * @throws IOException
     */
    public static boolean writeStream(final String filePath, final InputStream stream, final boolean isAppend) throws IOException {
        File f = null;
        // A null path is passed on as a null File rather than rejected here.
        if (filePath != null) {
            f = new File(filePath);
        }

        return writeStream(f, stream, isAppend);
    }

    public static boolean writeStream(final String filePath, final InputStream stream) throws IOException {
        return writeStream(filePath, stream, false);
    }

    public static boolean writeStream(final File f, final InputStream stream) throws IOException {
        return writeStream(f, stream, false);
    }

    /**
     * 拷贝文件到新的路径
     * @param sourceFilepath
     * @param destFilepath
     */
    public static boolean copyFile(final String sourceFilepath, final String destFilepath) throws IOException {
        // The source stream is handed to writeStream, which passes it to closeQuietly; a missing
        // source throws FileNotFoundException before anything is written.
        final InputStream sourceStream = new FileInputStream(sourceFilepath);
        return writeStream(destFilepath, sourceStream);
    }

    /**
     * @param srcFile 原地址
     * @param destFile 目的地址
     * @throws IOException
     * @brief 直接移动文件
     * @details
     */
    public static void moveFile(final File srcFile, final File destFile) throws IOException {
        // renameTo can fail, for example across file systems, so the fallback copies the bytes and
        // then deletes the source; the delete result is ignored.
        if (!srcFile.renameTo(destFile)) {
            String srcpath = srcFile.getAbsolutePath();
            String destpath = destFile.getAbsolutePath();
            copyFile(srcpath, destpath);
            deleteFileOrDir(srcpath);
        }
    }

    /**
     * @param srcFilePath  原地址
     * @param destFilePath 目的地址
     * @throws IOException
     * @brief 移动文件
     * @details
     */
    public static void moveFileByPath(final String srcFilePath, final String destFilePath) throws IOException {
        // An empty path on either side makes this a silent no-op.
        if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(destFilePath)) {
            File srcFile = new File(srcFilePath);
            File destFile = new File(destFilePath);
            moveFile(srcFile, destFile);
        }
    }

    public static boolean ensureParentDirs(final String filePath) {
        return createParentDirs(filePath);
    }

    /**
     * 获取父目录路径
     * @param filePath
     * @return
     */
    public static String getParentPath(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        } else {
            int index = filePath.lastIndexOf(File.separator);
            // For example "/data/log/a.txt" gives "/data/log", "a.txt" gives "", and "/a.txt"
            // gives "" because the separator sits at index 0.
            return (index == -1 ? "" : filePath.substring(0, index));
        }
    }

    /**
     * 创建文件父目录
     * @param filePath
     * @return
     */
    public static boolean createParentDirs(final String filePath) {
        final String dir = getParentPath(filePath);

        // Files directly under the root, or named without a directory part, have an empty parent
        // string, so false is returned and nothing is created.
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File f = new File(dir);
        if (f.exists() && f.isDirectory()) {
            return true;
        } else {
            return f.mkdirs();
        }
    }

    /**
     * 创建文本
     * @param dir
     * @param name
     * @return
     * @throws IOException
     */
    public static boolean createFile(final String dir, final String name) throws IOException {
        boolean success = false;

        // The file is created inside dir only after the directory exists; an already existing file
        // is treated as success.
        if (createOrExistsDir(dir)) {
            File file = new File(dir, name);
            if (file.exists()) {
                success = true;
            } else {
                success = file.createNewFile();
            }
        }
        return success;
    }

    /**
     * write inputstream to a file
     *
     * @param targetFile
     * @param stream
     * @throws IOException
     */
    public static boolean writeStream(final File targetFile, final InputStream stream, final boolean isAppend) throws IOException {
        OutputStream output = null;
        boolean success = false;
        try {
            // Parent creation is best effort; FileOutputStream reports a missing directory as
            // FileNotFoundException.
            createParentDirs(targetFile.getAbsolutePath());
            output = new FileOutputStream(targetFile, isAppend);
            byte[] buffer = new byte[1024];
            int n = 0;
            // read returns -1 at the end of the stream; only the n bytes actually read are
            // written, since the last chunk is usually shorter than the buffer.
            while (-1 != (n = stream.read(buffer))) {
                output.write(buffer, 0, n);
            }
            output.flush();
            success = true;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            // Both streams are passed to IoUtils.closeQuietly here, on success and on failure
            // alike, so callers must not reuse the input stream.
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(stream);
        }
        return success;
    }

    /**
     * 获取文件名称
     * @param filePath
     * @return
     */
    public static String getFileName(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);

        // For example "/a/b.txt" gives "b.txt"; a path ending in the separator gives an empty
        // string.
        return (index == -1 ? filePath : filePath.substring(index + 1));
    }

    /**
     * 获取无扩展名的文件名称
     * @param filePath
     * @return
     */
    public static String getFileNameNoExtension(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int endIndex = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int beginIndex = filePath.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory: "/a.d/b" gives "b", while
        // "/a/b.tar.gz" gives "b.tar" since only the last dot is cut.
        if (beginIndex == -1) {
            return (endIndex == -1 ? filePath : filePath.substring(0, endIndex));
        } else {
            if (endIndex == -1) {
                return filePath.substring(beginIndex + 1);
            } else {
                return beginIndex < endIndex ? filePath.substring(beginIndex + 1, endIndex) : filePath
                        .substring(beginIndex + 1);
            }
        }
    }

    /**
     * 获取文件扩展名
     * @param filePath
     * @return
     */
    public static String getFileExtension(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int endIndex = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int beginIndex = filePath.lastIndexOf(File.separator);
        if (endIndex == -1) {
            return "";
        }
        // Same rule as for the bare name: "/a/b.txt" gives "txt", "/a.d/b" gives "", and a
        // trailing dot gives an empty extension.
        return (beginIndex < endIndex ? filePath.substring(endIndex + 1) : "");
    }

    /**
     * read a text file with specific charSet
     *
     * @param filePath
     * @param charSet
     * @return content, or an empty string when the file cannot be read
     */
    public static String readString(final String filePath, final String charSet) {
        StringBuilder builder = null;
        try {
            builder = readToBuilder(filePath, charSet);
        } catch (IOException e) {
        }
        // IOException is swallowed, so a missing file, a non-file path and a read error all read
        // as "".
        return builder == null ? "" : builder.toString();
    }

    public static StringBuilder readToBuilder(final String filePath, final String charSet) throws IOException {
        File targetFile = new File(filePath);
        // A missing path or a directory returns null instead of throwing.
        if (!targetFile.isFile()) {
            return null;
        }
        InputStreamReader reader = null;
        BufferedReader br = null;
        StringBuilder builder = new StringBuilder("");
        try {
            reader = new InputStreamReader(new FileInputStream(targetFile), charSet);
            br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Separators are added only once the builder holds text, so leading empty lines
                // vanish: the lines "", "x" produce "x", not "\r\nx".
                if (!builder.toString().equals("")) {
                    builder.append("\r\n");
                }
                builder.append(line);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Only br is handed to closeQuietly; BufferedReader.close closes the wrapped reader
            // and its FileInputStream.
            IoUtils.closeQuietly(br);
        }
        return builder;
    }

    /**
     * read text file
     * @param filePath
     * @param charSet
     * @return
     * @throws IOException
     */
    public static List<String> readLines(final String filePath, final String charSet) throws IOException {
        File targetFile = new File(filePath);
        // Unlike readString, a non-file path returns null here, and line terminators are dropped
        // so each element holds one line's text.
        if (!targetFile.isFile()) {
            return null;
        }
        InputStreamReader reader = null;
        BufferedReader br = null;
        List<String> lines = new ArrayList<String>();
        try {
            reader = new InputStreamReader(new FileInputStream(targetFile), charSet);
            br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(br);
        }
        return lines;
    }
}
