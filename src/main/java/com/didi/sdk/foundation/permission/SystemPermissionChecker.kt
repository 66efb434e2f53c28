/*
 * Checks Android runtime permissions and requests them through a view-less fragment attached to
 * the caller's activity. The companion functions check grants directly against a context, while
 * requests and deferred checks go through CheckFragment.getOrCreate, which reuses one tagged
 * fragment per activity. Immediate requests store their request and callback in sparse arrays
 * keyed by request code. onRequestPermissionsResult looks them up, calls onGranted or onDenied and
 * removes them. Deferred checks wait in a second pair of arrays until a foreground change sets a
 * flag, and the next onStart decides each callback from the current grant state.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppEnvironment
import com.didi.sdk.business.api.DialogCallbacks
import com.didi.sdk.business.api.ForegroundMonitor
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.RequestTypes
import kotlin.jvm.JvmStatic

class SystemPermissionChecker {
    companion object {

        @JvmStatic
        @JvmOverloads
        fun hasPermission(@Nullable context: Context? = null, permission: String): Boolean {
            // A null context falls back to the application context from AppEnvironment, so callers
            // without an activity can still check a permission.
            val context = context ?: AppEnvironment.getInstance().appContext
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        @JvmOverloads
        fun hasPermissions(@Nullable context: Context? = null, permissions: Array<String>): Boolean {
            // all returns true for an empty array and stops at the first permission that is not
            // granted.
            return permissions.all { hasPermission(context, it) }
        }

        @Throws(Exception::class)
        fun requestPermission(
            activity: FragmentActivity,
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            // The request goes through the activity's single CheckFragment, so the result arrives
            // in that fragment's onRequestPermissionsResult rather than in the activity.
            CheckFragment.getOrCreate(activity).requestPermission(permission, callback)
        }

        fun shouldShowRationale(activity: Activity, permission: String) =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        /**
         * 先记录权限请求，待从后台切回前台后的 onStart 中再检查授权结果
         */
        fun deferPermission(
            activity: FragmentActivity,
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            // This only queues the request and shows no system dialog; the callback fires in
            // CheckFragment.onStart after the app has come back to the foreground.
            CheckFragment.getOrCreate(activity).deferPermissionCheck(permission, callback)
        }

    }

    /**
     * The fragment has no view; it only receives permission results and lifecycle calls for its
     * host activity.
     */
    class CheckFragment : Fragment(), DialogCallbacks.DialogResultListener {

        companion object {
            private const val TAG = "CheckFragment"
            private const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"

            fun getOrCreate(activity: FragmentActivity): CheckFragment {
                val manager = activity.supportFragmentManager
                val fragment = manager.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                if (fragment != null) {
                    // If a fragment of another type uses the same tag, this cast throws
                    // ClassCastException.
                    return fragment as CheckFragment
                }

                return CheckFragment().also {
                    // commitNow attaches the fragment synchronously, so the caller can call
                    // requestPermissions on it at once and a second getOrCreate finds it by tag.
                    // The allowing-state-loss variant does not throw after the activity has saved
                    // its state.
                    manager.beginTransaction()
                        .add(it, PERMISSION_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss()
                }
            }
        }

        /**
         * These hold pending immediate requests and their callbacks, both keyed by request code. A
         * new request whose code is already pending replaces the earlier entry.
         */
        private val permissions = SparseArray<RequestTypes.PermissionRequest>()
        private val callbacks = SparseArray<RequestTypes.PermissionCallback>()

        // 切回前台时置为 true，onStart 时据此检查延迟的权限请求
        private var _foregroundStateChangedFlag = false
        /**
         * Deferred checks are kept apart from immediate requests and are drained all at once in
         * onStart.
         */
        private val permissionsToCheckOnStart = SparseArray<RequestTypes.PermissionRequest>()
        private val callbacksToCheckOnStart = SparseArray<RequestTypes.PermissionCallback>()

        @JvmOverloads
        fun requestPermission(
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            if (permission.string.size == 1 && permission.string.contains(Manifest.permission.CAMERA)) {
                requestPermissionsNow(permission, callback)
            } else {
                requestPermissionsNow(permission, callback)
            }
        }

        private fun recordCallbacks(
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            val requestCode = permission.requestCode
            permissions.append(requestCode, permission)
            callbacks.append(requestCode, callback)
        }

        private fun checkCameraPermission(
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            var camera: Camera? = null
            try {
                camera = Camera.open()
                val mParameters: Camera.Parameters = camera.getParameters()
                camera.setParameters(mParameters)
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                runCatching { camera?.release() }
            }
        }

        fun deferPermissionCheck(
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?
        ) {
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        private fun requestPermissionsNow(
            permission: RequestTypes.PermissionRequest,
            callback: RequestTypes.PermissionCallback?,
            checkOnPageStart: Boolean = false
        ) {
            // The entry is recorded before the system request, so it is present when the result
            // comes back.
            recordCallbacks(permission, callback)
            requestPermissions(permission.string, permission.requestCode)
        }

        /**
         * 前后台切换监听触发
         */
        override fun onForegroundStateChanged(state: Int) {
            // Only the state value 2 arms the deferred check; any other value leaves the flag as
            // it is.
            if (state == 2) {
                _foregroundStateChangedFlag = true
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The fragment stays registered for its whole lifetime and is removed in onDestroy, so
            // the monitor stops calling it once it is destroyed.
            ForegroundMonitor.getInstance().register(this)
        }

        override fun onDestroy() {
            ForegroundMonitor.getInstance().unregister(this)
            Logger2.getLogger().log(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onRequestPermissionsResult(requestCode: Int,
                                                permis: Array<out String>,
                                                grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)

            // Only the first permission and its result are read, so in a multi-permission request
            // the first permission's outcome decides the callback.
            val permission = permis.getOrNull(0)
            val grantedResult = grantResults.getOrNull(0)

            // When the results are empty, the method returns early and the stored entry stays in
            // place.
            if (permission == null || grantedResult == null) return

            // SparseArray get returns null for a code that was never recorded here, and then no
            // callback runs.
            var request: RequestTypes.PermissionRequest? = permissions[requestCode]
            if (request?.requestCode != requestCode) request = null

            if (request != null) {
                val callback = callbacks[requestCode]

                // For example, if code 7 comes back as PERMISSION_GRANTED, the callback stored
                // under 7 gets onGranted.
                if (grantedResult == PackageManager.PERMISSION_GRANTED) {
                    callback?.onGranted(request)
                    // A grant also drops any deferred check with the same request code, so onStart
                    // does not report that request a second time.
                    permissionsToCheckOnStart.remove(requestCode)
                    callbacksToCheckOnStart.remove(requestCode)
                } else {
                    // On denial, the shared denial handler runs before the caller's own callback.
                    PermissionDeniedHandler.onPermissionDenied(request)
                    callback?.onDenied(request)
                }
            }

            // 不管permission是不是空，都要清掉
            permissions.remove(requestCode)
            // Removing the entries by code means each recorded callback fires at most once for a
            // non-empty result.
            callbacks.remove(requestCode)
        }

        override fun onStart() {
            super.onStart()

            //  已经恢复前台
            if (!_foregroundStateChangedFlag) return
            // The flag is reset before draining, so a later onStart without a new foreground
            // change skips the loop.
            _foregroundStateChangedFlag = false
            val size = permissionsToCheckOnStart.size()
            for (i in 0 until size) {
                val requestCode = permissionsToCheckOnStart.keyAt(i)
                val permission = permissionsToCheckOnStart.valueAt(i)
                // Grant state is read at start time, so a permission granted in system settings
                // while the app was in the background reports onGranted. Every permission in the
                // request must be granted, and a missing callback is skipped.
                if (SystemPermissionChecker.hasPermissions(requireActivity(), permission.string)) {
                    callbacksToCheckOnStart[requestCode]?.onGranted(permission)
                } else {
                    callbacksToCheckOnStart[requestCode]?.onDenied(permission)
                }
            }
            // Both arrays are cleared after the loop, so each deferred check is reported once,
            // whether it was granted or denied.
            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }
    }
}
