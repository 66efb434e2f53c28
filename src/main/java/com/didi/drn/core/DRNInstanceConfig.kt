/*
 * Holds the settings used to start a DRN instance. A nested Builder collects them in mutable
 * fields, and the config's constructor reads each builder field once, so reassigning a builder
 * field after build() leaves that config unchanged. The URL setters reject empty input, and the
 * config replaces an empty URL list with a placeholder. The companion offers a DEFAULT built from
 * untouched builder values, and a lambda form that configures a fresh builder before building it.
 */
package com.didi.drn.core

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSONArguments
import com.facebook.react.bridge.WritableNativeMap
import java.io.Serializable
import org.json.JSONObject

/**
 * Because initialProperties is transient, Java serialization skips it, so a deserialized config
 * has null there.
 */
class DRNInstanceConfig(builder: Builder) : Serializable {

  /**
   * Not filled from the builder; it starts empty until a caller assigns it.
   */
  var baseUrl = ""

  /** bundle url列表，为空时使用占位地址 */
  @get:JvmName("url")
  val url: List<String> = builder.mUrl.ifEmpty { listOf("fake://empty") }

  /** 业务方无需调用 */
  val businessVersion = builder.mBusinessVersion

  /** 业务方无需调用 */
  @Deprecated("已废弃，业务方无需调用")
  val baseVersion = builder.mBaseVersion

  // SINGLE_MODULE:单模块，MULTI_MODULE:多模块，默认多模块
  @Deprecated("外部废弃，禁止使用")
  var loadMode: DRNInstanceLoadMode = DRNInstanceLoadMode.MULTI_MODULE

  /** 是否使用离线包 */
  val isOffLineUsed = builder.mIsOffLineUsed

  val moduleName = builder.mModuleName

  /** 前端方法调用超时时间 */
  val renderTimeout = builder.mRenderTimeout

  /** 前端调用超时是否使用 */
  val isRenderTimeoutUsed = builder.mIsRenderTimeoutUsed

  /** 业务级别的初始化参数 */
  @Transient
  var initialProperties = builder.mInitialProperties

  /** bundle名称 */
  val mBundleName = builder.mBundleName

  /** 是否使用新的BundleManager，默认false */
  var mUseNewBundleManager = false

  /**
   * The config's loadMode always starts as MULTI_MODULE, because the constructor never reads the
   * builder's mLoadMode.
   */
  enum class DRNInstanceLoadMode {
    SINGLE_MODULE,
    MULTI_MODULE
  }

  @Suppress("MemberVisibilityCanBePrivate")
  class Builder {

    /** businessVersion */
    @Deprecated("已废弃，业务方无需调用")
    fun setBusinessVersion(businessVersion: String) = apply {
      mBusinessVersion = businessVersion
    }

    /** 核心sdk版本 */
    @Deprecated("已废弃，业务方无需调用")
    fun setBaseVersion(baseVersion: String) = apply { mBaseVersion = baseVersion }

    // 设置一个或多个url，过滤空字符串
    fun setUrl(vararg url: String) = apply {
      // A vararg call with no arguments fails here. Otherwise empty strings are dropped:
      // setUrl("", "a") keeps ["a"], while setUrl("") fails at the second check.
      if (url.isEmpty()) {
        throw RuntimeException("DRN bundle url is empty!!!")
      }
      val urls = url.filter {it.isNotEmpty() }
      if (urls.isEmpty()) {
        throw RuntimeException("DRN bundle url content is empty!!!")
      }
      this.mUrl = urls
    }
    // 以列表设置url，过滤空字符串
    fun setUrls(urlList: List<String>) = apply {
      // Same two checks as setUrl. An empty list throws, and a list holding only empty strings
      // throws after filtering.
      if (urlList.isEmpty()) {
        throw RuntimeException("DRN bundle url is empty!!!")
      }
      val list = urlList.filter {it.isNotEmpty() }
      if (list.isEmpty()) {
        throw RuntimeException("DRN bundle url content is empty!!!")
      }
      this.mUrl = list
    }

    /** 前端方法调用超时时间 */
    fun setRenderTimeOut(timeOut: Long) = apply { this.mRenderTimeout = timeOut }

    /** 前端调用超时是否使用 */
    fun setRenderTimeOutUsed(isUse: Boolean) = apply {
      this.mIsRenderTimeoutUsed = isUse
    }

    /** 是否使用离线包 */
    fun setOffLineUsed(isUse: Boolean) = apply { mIsOffLineUsed = isUse }

    fun setModuleName(moduleName: String) = apply { this.mModuleName = moduleName }

    fun setBundleName(bundle: String) = apply { this.mBundleName = bundle }

    /** 初始化参数 */
    fun setInitialProperties(initialProperties: Bundle) = apply {
      // The as? cast yields null when the converted map is not a WritableNativeMap, silently
      // clearing any earlier value instead of failing.
      this.mInitialProperties = Arguments.fromBundle(initialProperties) as? WritableNativeMap
    }

    /** 初始化参数 by json */
    fun setInitialProperties(initialProperties: JSONObject) = apply {
      this.mInitialProperties =
        JSONArguments.fromJSONObject(initialProperties) as? WritableNativeMap
    }

    fun setInitialProperties(initialProperties: WritableNativeMap) = apply {
      this.mInitialProperties = initialProperties
    }

    /**
     * Stays empty unless a URL setter runs, in which case the built config falls back to the
     * placeholder list.
     */
    var mUrl: List<String> = emptyList()

    // businessVersion
    var mBusinessVersion = ""

    // baseVersion
    @Deprecated("已废弃，业务方无需调用")
    var mBaseVersion = "0.74.3"

    // 加载模式，构建配置时未使用
    var mLoadMode: DRNInstanceLoadMode = DRNInstanceLoadMode.MULTI_MODULE

    var mIsOffLineUsed = false

    var mModuleName  = ""

    /**
     * Null until one of the setInitialProperties overloads runs.
     */
    var mInitialProperties: WritableNativeMap? = null

    var mBundleName = ""

    /** 渲染超时时间，默认5s */
    var mRenderTimeout: Long = 5 * 1000

    /** 是否启用，默认启用 */
    var mIsRenderTimeoutUsed = true

    /**
     * Each call creates a separate config from the current field values.
     */
    fun build(): DRNInstanceConfig = DRNInstanceConfig(this)
  }

  /**
   * initialProperties is left out of the text.
   */
  override fun toString(): String {
    return "DRNInstanceConfig(" +
      "baseUrl='$baseUrl', businessVersion='$businessVersion', baseVersion='$baseVersion', " +
      "loadMode=$loadMode, isOffLineUsed=$isOffLineUsed, " +
      "moduleName='$moduleName', renderTimeout=$renderTimeout, " +
      "isRenderTimeoutUsed=$isRenderTimeoutUsed, " +
      "mBundleName='$mBundleName', " +
      "mUseNewBundleManager=$mUseNewBundleManager, " +
      "url=$url" +
      ")"
  }

  companion object {
    /**
     * Built from default builder values: placeholder URL, a 5000 ms render timeout with the
     * timeout enabled, and offline use off.
     */
    @JvmField
    val DEFAULT = Builder().build()

    /**
     * Example: build { setUrl("a"); setModuleName("m") } runs both setters on a new builder, then
     * returns its build().
     */
    inline fun build(block: Builder.() -> Unit): DRNInstanceConfig {
      val builder = Builder()
      builder.block()
      return builder.build()
    }
  }
}
