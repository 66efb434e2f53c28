/*
 * Commits the editor synchronously on the calling thread, then posts the boolean result to the
 * optional callback on the main thread. Without a callback, the commit still runs.
 */
package com.didi.sdk.foundation.storage

import android.content.SharedPreferences
import com.didi.sdk.tools.utils.ThreadUtil

/**
 * 同步提交修改
 * @param callback 提交结果回调，在主线程返回
 */
internal class SharedPreferencesStorageCompanionCommitClosure(
    private val editor: SharedPreferences.Editor,
    private val callback: Storage.Callback?
) : () -> Unit {

    override fun invoke() {
        editor.commit().let { result ->
            callback?.let {
                ThreadUtil.runOnMain {
                    it.onResult(result)
                }
            }
        }
    }
}
