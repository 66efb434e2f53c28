/*
 * Takes over React Native's "ExceptionsManager" native module and sends JS exceptions to
 * DRNExceptionReporter. reportException reads the message, name, stack and isFatal fields, using
 * empty or false defaults when a field is absent. It builds a JavascriptException from the
 * formatted stack and builds a JSON payload from the extra data. It then attaches the DRNContainer
 * found for the payload's rootViewTag, when there is one.
 */
package com.didi.drn.exception

import com.didi.drn.core.container.DRNContainer
import com.didi.drn.exception.report.JsExceptionReport
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.JavascriptException
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.ExceptionsManagerModule
import com.facebook.react.util.ExceptionDataHelper
import com.facebook.react.util.JSStackTrace
import org.json.JSONObject

/**
 * The name matches the framework module, and override is allowed, so this class replaces the
 * default one when both are registered.
 */
@ReactModule(name = "ExceptionsManager", canOverrideExistingModule = true)
class DRNExceptionsManagerModule(
    private val reactContext: ReactApplicationContext,
    devSupportManager: DevSupportManager
) : ExceptionsManagerModule(devSupportManager) {

    private val TAG = "DRNExceptionsManagerMod"

    override fun canOverrideExistingModule(): Boolean {
        return true
    }


    override fun reportException(data: ReadableMap?) {
        val message = if (data != null && data.hasKey("message")) {
            data.getString("message") ?: ""
        } else ""
        val errorName = if (data != null && data.hasKey("name")) {
            data.getString("name") ?: ""
        } else ""
        // A missing key or a null array both become an empty array, so JSStackTrace.format never
        // receives null.
        val stacktraceArray = (if (data != null && data.hasKey("stack")) {
            data.getArray("stack")
        } else Arguments.createArray()) ?: Arguments.createArray()

        val isFatal = if (data != null && data.hasKey("isFatal")) {
            data.getBoolean("isFatal")
        } else false

        val extraDataAsJson = ExceptionDataHelper.getExtraDataAsJson(data)
        val exception = JavascriptException(JSStackTrace.format(message, stacktraceArray))
            .setExtraDataAsJson(extraDataAsJson)

        val jsException = JSONObject(extraDataAsJson)
        // These puts overwrite any isFatal or name keys already present in the extra data.
        jsException.put("isFatal", isFatal)
        jsException.put("name", errorName)
        // This is -1 when no tag was sent; a result that is not a DRNContainer gives a report with
        // a null container.
        val rootViewTag = jsException.optInt("rootViewTag", -1)
        val jsHandle = reactContext.resolveContainer(rootViewTag)
        val report = if (jsHandle is DRNContainer) {
            JsExceptionReport(exception, jsHandle, jsException)
        } else {
            JsExceptionReport(exception, null, jsException)
        }

        // super.reportException is never called, so only this reporter receives the exception.
        DRNExceptionReporter.reportJsException(report)
    }
}
