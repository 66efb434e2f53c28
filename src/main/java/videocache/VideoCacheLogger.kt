/*
 * Adapts Logger2 to the static Logger under one prefixed tag; exception variants append the
 * throwable's string form, and placeholder variants fill {} markers and log at warn level.
 */
package videocache

import logging.Logger
import java.util.Date

/**
 * 日志实现，标签统一加上“视频缓存-”前缀后交给 Logger 输出
 */
class VideoCacheLogger(tag: String) : Logger2 {

    private var logTag: String = "视频缓存-$tag"

    companion object {
        @JvmStatic
        fun create(tag: String): VideoCacheLogger {
            return VideoCacheLogger(tag)
        }
    }

    override fun debug(msg: String) {
        Logger.debug(logTag, msg)
    }

    override fun error(msg: String) {
        Logger.error(logTag, msg)
    }

    override fun info(msg: String) {
        Logger.info(logTag, msg)
    }

    override fun warn(msg: String) {
        Logger.warn(logTag, msg)
    }

    override fun errorWithThrowable(msg: String,e: Throwable) {
        Logger.error(logTag, "$msg Throwable:${e}")
    }

    override fun errorWithException(msg: String,e: Exception) {
        Logger.error(logTag, "$msg Exception:${e}")
    }

    override fun warnWithException(msg: String,e: Exception) {
        Logger.warn(logTag, "$msg Exception:${e}")
    }

    override fun infoWithDateAndPath(msg: String,date: Date,path:String) {
        // replaceFirst puts the date in the first {}, then replace puts path in every remaining
        // one, so "at {} in {}" becomes "at <date> in <path>".
        Logger.warn(logTag, msg.replaceFirst("{}", date.toString()).replace("{}",path))
    }

    override fun infoWithPlaceholder(msg: String,add: String) {
        // Every {} is replaced by add, not just the first.
        Logger.warn(logTag, msg.replace("{}", add))
    }

}
