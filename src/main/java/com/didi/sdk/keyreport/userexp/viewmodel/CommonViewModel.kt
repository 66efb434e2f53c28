/*
 * A plain holder with no checks: each setter overwrites its field with whatever it is given, null
 * included, and onDestroy resets both fields, so a getter called after it returns null until a
 * setter runs again.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import androidx.lifecycle.ViewModel

/**
 * What the key report's pages of one screen share: the page they are shown on and the source
 * that opened them (set by the host before it shows a panel), until the panel is destroyed.
 */
class CommonViewModel : ViewModel() {
    private var sourceId: String? = null
    private var pageId: String? = null

    fun sourceId(): String? = sourceId

    fun pageId(): String? = pageId

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    fun onDestroy() {
        sourceId = null
        pageId = null
    }
}
