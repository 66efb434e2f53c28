/*
 * Bottom-style dialog that keeps the parent fragment's views but enlarges the image to a square
 * sized by the _150_dp dimension and sets the text size to 18.
 */
package dialog

import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView

class HotmapDialog(dialogInfo: DialogServiceProvider.DialogInfo? = null) : HHDialogFragment(dialogInfo) {

    override fun getImageView(): ImageView? {
        return super.getImageView()?.apply {
            // Assigning layoutParams back after editing them makes the view request a new layout.
            layoutParams = layoutParams.also {
                it.height = dimenToPx(R.dimen._150_dp)
                it.width = dimenToPx(R.dimen._150_dp)
            }
        }
    }

    override fun getTextView(): KfTextView? {
        return super.getTextView()?.apply {
            textSize = 18f
        }
    }
}
