/*
 * Subclasses HHDialogFragment and overrides two view getters to restyle whatever view the parent
 * returns. A null view from the parent is passed through unchanged.
 */
package ralbera

import android.widget.ImageView

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dipToPx
import com.didi.sdk.tools.widgets.KfTextView

class StyledHHDialogFragment(
    dialogInfo: DialogServiceProvider.DialogInfo? = null
) : HHDialogFragment(dialogInfo) {

    // 文字字号 18
    override fun b4(): KfTextView? {
        return super.b4()?.apply {
            textSize = 18f
        }
    }

    // 图片大小 150 dp
    override fun V3(): ImageView? {
        return super.V3()?.apply {
            // Assigning layoutParams back to the view, rather than only mutating it, makes Android
            // apply the new size.
            layoutParams = layoutParams.apply {
                height = dipToPx(R.dimen._150_dp)
                width = dipToPx(R.dimen._150_dp)
            }
        }
    }
}
