/*
 * Loads a native library and attaches it as a JVMTI agent, then wraps NativeLib calls for stack
 * traces, loaded class names and a listener. init stores the context and checks the version and
 * ABI. It then loads the library, attaches it and records and reports the enabled state. Each
 * attach runs hackRelease, then the platform attach call, then resetHack, with isHack linking the
 * first and last steps.
 */
package jvmti

import android.content.Context
import android.os.Build
import appcontext.ContextHolder
import com.didi.tools.jvmti.NativeLib
import com.didi.tools.jvmti.enum_.RuntimeDebugState
import com.didi.tools.jvmti.exception.JvmTiEnvFailException
import gy.ConfigReporter
import coreutil.checkAbi
import coreutil.getLogger
import errorinfo.errorCode
import errorinfo.errorDetail
import errorinfo.errorExtra
import errorinfo.errorMessage

object JvmtiCore {

    private const val TAG = "jvmti"
    private const val SUPPORT_ABI = "arm64-v8a"

    /**
     * One NativeLib instance shared by every method of this object.
     */
    private val jvmtiLib = NativeLib()

    /**
     * Set true only at the end of a successful init or through setJvmTiEnable.
     */
    private var jvmTiEnable = false

    /**
     * True only between a successful hackRelease and the next resetHack, so resetHack reverts
     * flags only after they were set.
     */
    private var isHack = false

    /**
     * Lets stopTiListener call attachRelease only after startTiListener has run.
     */
    private var tiListening = false

    private const val LIB_NAME = "libjvmtiapm.so"

    fun getThreadStackTrace(thread: Thread, maxDepth: Int): String {
        val result = jvmtiLib.getStackTrace(thread, maxDepth)
        getLogger().d(TAG, "getStackTrace\r\n$result")
        return result
    }

    /**
     * Attaches the agent while the runtime is temporarily marked as debuggable.
     */
    fun attachJvmtiAgent(library: String, classLoader: ClassLoader) {
        // Debug.attachJvmtiAgent exists from API 28 (P); below that only a warning is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getLogger().d(TAG, "package Release need hack")
            // If either flag cannot be set, hackRelease throws, so the attach call is skipped and
            // isHack stays false.
            hackRelease()
            // resetHack runs even if the attach call throws, so the runtime does not stay marked
            // debuggable.
            try {
                android.os.Debug.attachJvmtiAgent(library, null, classLoader)
            } finally {
                resetHack()
            }
        } else {
            getLogger().w(TAG, "The current system version does not support jvmti! Do nothing...")
        }
    }

    fun fillLoadedClasses(classNames: MutableList<String>) {
        // The native call adds class names into the caller's list in place.
        jvmtiLib.getLoadedClasses(classNames)
    }

    fun init(context: Context) {
        getLogger().d(TAG, "JVMTI core init start...")

        ContextHolder.setContext(context)

        // checkAbi gets the range P to UPSIDE_DOWN_CAKE and arm64-v8a; if it rejects them, nothing
        // is loaded and jvmTiEnable stays false.
        if (checkAbi(Build.VERSION_CODES.P, Build.VERSION_CODES.UPSIDE_DOWN_CAKE, SUPPORT_ABI, context)) {
            System.loadLibrary("jvmtiapm")
            // loadLibrary("jvmtiapm") loads the file libjvmtiapm.so, which LIB_NAME names. If the
            // attach throws, init ends here without enabling or reporting.
            attachJvmtiAgent(LIB_NAME, this.javaClass.classLoader!!)
            // jvmti`install success and init succ`
            jvmTiEnable = true
            ConfigReporter.report(mapOf("jvmti_state" to "enable"))
        }
    }

    fun getJvmTiEnable() = jvmTiEnable

    fun setJvmTiEnable(enable: Boolean) {
        jvmTiEnable = enable
    }

    fun resetHack() {
        if (isHack) {
            jvmtiLib.setJdwpAllow(false)
            jvmtiLib.setJavaDebuggable(false, RuntimeDebugState.KNonJavaDebuggable.ordinal)
            isHack = false
            getLogger().d(TAG, "resetHack")
        }
    }

    fun startTiListener() {
        jvmtiLib.attachInit()
        tiListening = true
    }

    fun hackRelease() {
        val jdwpAllow = jvmtiLib.setJdwpAllow(true)
        val javaDebuggable =
                jvmtiLib.setJavaDebuggable(true, RuntimeDebugState.KJavaDebuggableAtInit.ordinal)
        // A nonzero result from either native call counts as failure, and the exception carries
        // the errorinfo values.
        if (jdwpAllow != 0 || javaDebuggable != 0) {
            throw JvmTiEnvFailException(errorCode(), errorMessage(), errorDetail(), errorExtra())
        }
        isHack = true
        getLogger().d(TAG, "hackRelease")
    }

    fun stopTiListener() {
        if (tiListening) {
            jvmtiLib.attachRelease()
            tiListening = false
        } else {
            getLogger().d(TAG, "TiListener has been removed already!")
        }
    }
}
