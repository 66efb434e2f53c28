/*
 * A TagFlowLayout that installs a fresh BroadOrderTagAdapter during construction, so each
 * instance, whichever constructor overload builds it, has an adapter set.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TagFlowLayout(context, attrs, defStyleAttr) {
    init {
        setAdapter(BroadOrderTagAdapter())
    }
}
