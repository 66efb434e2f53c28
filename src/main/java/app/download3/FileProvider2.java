package app.download3;

import java.io.File;
import java.io.IOException;

/**
 * 定义 apk 文件出借方的接口。
 */
public interface FileProvider2 {
    /**
     * Suffix of the in-progress download; rename strips it by building the name with APK instead.
     */
    String SUFFIX = ".temp";
    /**
     * Final file name is the fingerprint plus this suffix, so the same fingerprint always maps to
     * the same path.
     */
    String APK = ".apk";

    /**
     * 对于给定的文件是否还有剩余空间
     *
     * @param totalSize 文件的总长度
     * @return 存在返回 true，不存在返回 false
     */
    boolean hasSpaceFor(long totalSize);

    /**
     * 获取指定指纹的apk文件。如果本地已存在，则会尝试复用。
     *
     * @param fingerprint 文件指纹。
     * @return {@link File}，如果本地存在该文件则返回，如果不存在则返回null
     */
    File getApkFile(String fingerprint);

    /**
     * @return 是否已经存在下载目录。
     */
    boolean hasDirectory();

    /**
     * 获取指定指纹的临时文件.
     *
     * @param fingerprint 文件的指纹
     * @return {@link File}, 不存在时会创建。
     * @throws IOException 创建文件失败时抛出
     */
    File getTempFile(String fingerprint) throws IOException;

    /**
     * 返回指定指纹的apk文件
     *
     * @param fingerprint 文件指纹
     * @return {@link File}
     */
    File getOrCreateApkFile(String fingerprint);

    /**
     * 如果本地存在指定指纹的安装包，则返回。如果不存在，则返回null。
     *
     * @param fingerprint 安装包的指纹。
     * @return {@link File}。
     */
    File getVerifiedApk(String fingerprint);

    /**
     * 将临时文件重命名为安装包，并返回。
     *
     * @param fingerprint 安装包的指纹。
     * @return 重命名后的安装包。
     */
    File rename(String fingerprint) throws IOException;
}
