/*
 * Plugin-supplied downloader for wake-up resources; SpiLoader falls back to a logging default that
 * reports the resources as already downloaded.
 */
package app.vallatro.plugin;

import android.content.Context;

import p5.Logger2;
import spi.SpiInterface;

/**
 * 唤醒语音资源文件下载提供者
 * 分插件传入相差下载的类，实现下载的方法
 * 以及检测下载文件是否完成的方法
 */
@SpiInterface
public interface ResDownloadProvider {

    void downloadRes(Context context, Logger2 logger);

    boolean isDownloaded(Context context);
}
