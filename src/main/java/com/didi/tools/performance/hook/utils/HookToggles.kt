/*
 * Reads three remote Apollo toggles that gate performance hooks and narrows each by device model.
 * Each check fetches its toggle on every call and returns false when the toggle does not allow.
 * Otherwise it reads a comma-separated model list from the toggle's experiment. The first two
 * methods treat that list as exclusions, while the third treats it as the only permitted models.
 * An empty list enables the hook in all three cases, and nothing is cached between calls.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic
import device.DeviceUtils

class HookToggles {
    companion object {
        private const val threadSuspendAbortHookKey = "thread_suspend_abort_hook"
        private const val hookIoThreadCountCheckKey = "hook_io_thread_count_check"
        private const val hookIoThreadCountKey = "hook_io_thread_count"
        /**
         * These are parameter names inside a toggle's experiment, not toggle names; the black list
         * feeds the first two checks and the white list the third.
         */
        private const val blackModelsKey = "black_models"
        private const val whiteModelsKey = "white_models"

        // Enabled unless the current device model is listed in the toggle's black list
        @JvmStatic
        fun isThreadSuspendAbortHookEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(threadSuspendAbortHookKey, false)
            // A disallowed toggle short-circuits before any parameter or device model is read.
            return if (!toggle.allow()) {
                false
            } else {
                val black_models = toggle.getExperiment().getParam(blackModelsKey, "")
                // A missing parameter falls back to "" here, which excludes no model.
                if (TextUtils.isEmpty(black_models)) {
                    true
                } else {
                    val model = DeviceUtils.getModel()
                    val array = black_models.split(",")
                    // Entries are trimmed, blank ones are skipped, and matching is exact and
                    // case-sensitive; e.g. "A, B ,,C" on model "B" matches, so this returns false.
                    if (array.none { val name = it.trim(); !TextUtils.isEmpty(name) && TextUtils.equals(name, model) }) {
                        true
                    } else  {
                        false
                    }
                }
            }
        }

        // Enabled unless the current device model is listed in the toggle's black list
        @JvmStatic
        fun isHookIoThreadCountCheckEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(hookIoThreadCountCheckKey, false)
            return if (!toggle.allow()) {
                false
            } else {
                val black_models = toggle.getExperiment().getParam(blackModelsKey, "")
                if (TextUtils.isEmpty(black_models)) {
                    true
                } else {
                    val model = DeviceUtils.getModel()
                    val array = black_models.split(",")
                    if (array.none { val name = it.trim(); !TextUtils.isEmpty(name) && TextUtils.equals(name, model) }) {
                        true
                    } else  {
                        false
                    }
                }
            }
        }

        // Enabled when the white list is empty or contains the current device model
        @JvmStatic
        fun isHookIoThreadCountEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(hookIoThreadCountKey, false)
            return if (!toggle.allow()) {
                false
            } else {
                val white_models = toggle.getExperiment().getParam(whiteModelsKey, "")
                if (TextUtils.isEmpty(white_models)) {
                    true
                } else {
                    val model = DeviceUtils.getModel()
                    val array = white_models.split(",")
                    // Same parsing as the black lists, inverted: a non-empty list lacking the
                    // model, e.g. "X,Y" on model "Z", disables the hook.
                    if (array.any { val name = it.trim(); !TextUtils.isEmpty(name) && TextUtils.equals(name, model) }) {
                        true
                    } else  {
                        false
                    }
                }
            }
        }
    }
}
