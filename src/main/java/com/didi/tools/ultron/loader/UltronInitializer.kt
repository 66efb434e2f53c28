/*
 * Runs the Ultron engine setup at most once per process. initAsync and initSync share the
 * initialized flag, so only the first call of either does any work. The async path runs
 * initInternal on an IO coroutine whose Job is passed to SoLoader.addLoadTask, while the sync path
 * runs it on the caller's thread. Each path posts its callback to the main dispatcher afterwards.
 * initInternal stores a configuration, installs the global Logger, then calls SoLoader.init before
 * SoLoader.loadAll.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 基础库Ultron引擎初始化工作
 */
object UltronInitializer {

    /**
     * Set by initInternal, or filled with defaults by currentConfiguration if that is read first.
     */
    private var configuration: Configuration? = null

    private val initialized = AtomicBoolean(false)

    /**
     * 初始化配置
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun initAsync(
        context: Context,
        config: Configuration? = null,
        initFinishedCallback: (() -> Unit)? = null,
    ) {
        // The flag flips before loading starts, so a later initSync, even while async loading is
        // still running, returns at once and its callback never fires.
        if (initialized.compareAndSet(false, true)) {
            // Only the caller's logger can print here, because the global Logger is not installed
            // until initInternal runs.
            config?.logger?.log("ultron_init", "initAsync exec...")
            SoLoader.addLoadTask(
                GlobalScope.launch(Dispatchers.IO) {
                    initInternal(context, config)
                    initFinishedCallback?.let {
                        // Runs only after initInternal has returned, so the callback sees
                        // libraries that have been loaded.
                        GlobalScope.launch(Dispatchers.Main) {
                            initFinishedCallback.invoke()
                        }
                    }
                },
            )
        }
    }

    /**
     * 初始化配置
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun initSync(
        context: Context,
        config: Configuration? = null,
        initFinishedCallback: (() -> Unit)? = null,
    ) {
        if (initialized.compareAndSet(false, true)) {
            config?.logger?.log("ultron_init", "initSync exec...")
            // Blocks the caller for the whole load; the callback is still posted to the main
            // dispatcher, so from the main thread it runs later.
            initInternal(context, config)
            if (initFinishedCallback != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    initFinishedCallback.invoke()
                }
            }
        }
    }

    /**
     * 这是全局唯一的配置对象
     */
    fun currentConfiguration(): Configuration {
        // A default stored here is replaced when initInternal runs.
        if (configuration == null) {
            //没有配置时使用默认配置
            configuration = Configuration()
        }
        return configuration!!
    }

    var downloadListeners: MutableList<DownloadListener> = ArrayList()

    fun addDownloadListener(listener: DownloadListener) {
        downloadListeners.add(listener)
    }

    fun removeDownloadListener(listener: DownloadListener) {
        downloadListeners.remove(listener)
    }

    /**
     * 初始化工作
     *
     * @param context
     * @param config 初始化配置，不设置则取默认，直接设为空也会取默认
     */
    private fun initInternal(
        context: Context,
        config: Configuration? = null,
    ) {
        val timeBegin = System.currentTimeMillis()
        // A null config means defaults.
        configuration = config?.copy() ?: Configuration()
        var logger = configuration!!.logger
        // With no logger, console output at minloggingLevel (default 2) is used.
        if (logger == null) {
            Logger.setInstance(Logger.Console(configuration!!.minloggingLevel))
        } else {
            Logger.setInstance(logger)
        }
        Logger.instance().log("UltronInitializer", "initInternal version=0.0.18.8.3 config=" + config + " ")
        Logger.instance().log("{ultron_opt_IOThread}", "ultron real initialize start! time: $timeBegin")

        // SoLoader needs the context from init before loadAll runs.
        SoLoader.init(context)

        SoLoader.loadAll()

        val timeEnd = System.currentTimeMillis()
        Logger.instance().log("{ultron_opt_IOThread}", "ultron real initialize finished! real cost: " + (timeEnd - timeBegin))
    }

    /**
     * 配置
     *
     * @param logger 日志输出
     * @param controller
     * [com.didi.tools.ultron.loader.Controller]
     * @param reporter
     * [com.didi.tools.ultron.loader.LoadEventReporter]加载事件上报
     * @param soLoaderEventKey so load event key
     */
    data class Configuration @JvmOverloads constructor(
        val logger: Logger? = null,
        val reporter: LoadEventReporter? = null,
        val controller: Controller? = null,
        val soLoaderEventKey: String = "tech_ultron_load",
        val minloggingLevel: Int = 2,
        val networkCheckUrl: String  = "https://img.cdn.example/static/businessapp/accesscheck"
    )
}
