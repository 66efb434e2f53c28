/*
 * Builds a new TagView for every tag and fills it with update(tag) before handing it to
 * TagFlowLayout; no view is reused.
 */
package com.didi.sdk.business.broadorder.view.view

import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

/**
 * Shows each tag of a broadcast order as a TagView.
 */
class BroadOrderTagAdapter : TagFlowLayout.Adapter {
    override fun createTagView(parent: ViewGroup, tag: ITag): View =
        TagView(parent.context).apply { update(tag) }
}
