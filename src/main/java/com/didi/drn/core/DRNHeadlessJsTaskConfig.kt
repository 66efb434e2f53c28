/*
 * Describes a headless JS task to run. A Builder collects the URL, load mode, offline flag, task
 * name, timeout and initial properties, and the constructor copies them once into the config.
 * Callers either chain Builder setters and then call build, or pass a block to the companion
 * build, which applies it to a fresh Builder.
 */
package com.didi.drn.core

import android.os.Bundle

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSONArguments
import com.facebook.react.bridge.WritableNativeMap

import java.io.Serializable

import org.json.JSONObject

class DRNHeadlessJsTaskConfig(builder: Builder) : Serializable {
    /**
     * Java callers read this as url() instead of getUrl(). It stays "empty" when setUrl is never
     * called.
     */
    @get:JvmName("url")
    val url: String = builder.mUrl

    /**
     * Besides initialProperties, this is the only property that can still be changed after build.
     */
    var loadMode = builder.mLoadMode

    val isOffLineUsed: Boolean = builder.mIsOffLineUsed

    val mTaskName = builder.mTaskName
    val mTimeout = builder.mTimeout

    /**
     * Java serialization skips this property, so a deserialized config has null here while the
     * other properties survive.
     */
    @Transient
    var initialProperties: WritableNativeMap? = builder.mInitialProperties

    override fun toString(): String {
        // Leaves out url and initialProperties.
        return "DRNHeadlessJsTaskConfig(loadMode=$loadMode, isOffLineUsed=$isOffLineUsed, mTaskName='$mTaskName', renderTimeout=$mTimeout,)"
    }

    class Builder {
        var mUrl = "empty"
        internal var mBaseVersion = "0.74.3"
        var mIsOffLineUsed = false
        var mLoadMode = DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE
        var mTaskName = ""
        var mBundle = ""
        /**
         * Stays -1 unless setTaskTimeOut is called.
         */
        var mTimeout: Long = -1
        var mIsTimeoutUsed = true
        var mInitialProperties: WritableNativeMap? = null

        fun build(): DRNHeadlessJsTaskConfig {
            return DRNHeadlessJsTaskConfig(this)
        }

        fun setUrl(url: String): Builder {
            mUrl = url
            return this
        }

        fun setTaskTimeOut(timeOut: Long): Builder {
            mTimeout = timeOut
            return this
        }

        fun setOffLineUsed(isUse: Boolean): Builder {
            mIsOffLineUsed = isUse
            return this
        }

        fun setTaskName(taskName: String): Builder {
            mTaskName = taskName
            return this
        }

        fun setInitialProperties(initialProperties: Bundle): Builder {
            // The safe cast sets the property to null instead of throwing when the converted map
            // is not a WritableNativeMap. The JSONObject overload does the same.
            mInitialProperties = Arguments.fromBundle(initialProperties) as? WritableNativeMap
            return this
        }

        fun setInitialProperties(initialProperties: JSONObject): Builder {
            mInitialProperties = JSONArguments.fromJSONObject(initialProperties) as? WritableNativeMap
            return this
        }

        fun setInitialProperties(initialProperties: WritableNativeMap): Builder {
            mInitialProperties = initialProperties
            return this
        }

        fun setBundle(bundle: String): Builder {
            mBundle = bundle
            return this
        }
    }

    companion object {
        @JvmField
        val DEFAULT = Builder().build()

        inline fun build(block: Builder.() -> Unit): DRNHeadlessJsTaskConfig {
            return Builder().apply(block).build()
        }
    }
}
