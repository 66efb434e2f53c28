/*
 * Displays a home message as a card with a title, body text and an action button, and routes taps
 * on the button or the whole card. A holder is built by createHolder, which inflates the layout
 * and then applies the optional style. handleMsg fills the views and stores the message in a
 * field. onClick reads that stored message, so it depends on handleMsg having run first.
 */
package home.msgcard

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.AppContextUtils
import com.didi.sdk.tools.widgets.KfTextView
import shape.ShapeStyle
import style.ViewStyleUtils

open class WeakMsgCardHolder(itemView: View) : BaseHomeMsgHolder(itemView), View.OnClickListener {

    companion object {
        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview

        /**
         * Inflates without attaching to root, which leaves attaching the row to the list; the
         * style is applied once here, not on every bind.
         */
        fun createHolder(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.HomeViewHolder =
            WeakMsgCardHolder(layoutInflater.inflate(LAYOUT_ID, root, false)).apply { applyStyle() }
    }

    private val cardView = itemView.findViewById<LinearLayout>(R.id.weak_msg_card_container)
    private val titleView = itemView
        .findViewById<KfTextView>(R.id.weak_msg_title)
    private val contentView = itemView
        .findViewById<KfTextView>(R.id.weak_msg_content)
    private val btn: KfTextView

    /**
     * Last bound message; it is checked by handleMsg to skip rebinding and read by onClick to find
     * the URL or jump target.
     */
    private var _msgHH: HomeMsg? = null

    /**
     * The button and the whole card share this listener, and onClick tells them apart by view id.
     */
    init {
        val actionBtn = itemView
            .findViewById<KfTextView>(R.id.weak_msg_btn)
        actionBtn.setOnClickListener(this)
        itemView.setOnClickListener(this)
        btn = actionBtn
    }

    override fun handleMsg(msgHH: HomeMsg) {
        // Binding the same message again, by equality, leaves the views untouched.
        if (_msgHH == msgHH) return
        _msgHH = msgHH
        titleView.text = msgHH.mTitle
        contentView.text = msgHH.mText
        // The button text is cleared when the bottom text is null or empty, so a recycled
        // holder never shows text from an earlier message.
        if (!TextUtils.isEmpty(msgHH.mBottom?.mText)) {
            btn.text = msgHH.mBottom?.mText
        } else {
            btn.text = ""
        }
    }

    fun applyStyle() {
        // When styling is off, the colours and backgrounds from the inflated layout stay as they
        // are.
        if (!ApiAppHolder.getInstance().isStyleEnabled()) {
            return
        }
        val context = com.didi.sdk.business.api.AppContextProvider.getInstance().appContext
        val designColorRes = R.color.color_793F03
        titleView.setTextColor(ContextCompat.getColor(context, designColorRes))
        contentView.setTextColor(ContextCompat.getColor(context, designColorRes))
        btn.setTextColor(ContextCompat.getColor(context, designColorRes))
        val strokeColorRes = R.color.color_F7DDB7
        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        // The card fill is a top-to-bottom gradient between two colours, with a 1-unit stroke and
        // a corner radius of 12.
        val cardStyle = ShapeStyle.Builder()
            .cornerRadius(12)
            .strokeColor(ContextCompat.getColor(context, strokeColorRes))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(context, R.color.color_FFF9E5))
            .endColor(ContextCompat.getColor(context, R.color.color_FEFCF7))
            .orientation(orientation)
            .build()
        ViewStyleUtils.setStyledBackground(
            cardView,
            R.drawable.hh_home_shape_home_msg_card_bg,
            false,
            cardStyle
        )
        val white = R.color.white
        // The button shares the card's stroke colour, but its start and end colours are both
        // white, so the fill is flat, with a smaller radius of 6.
        val btnStyle = ShapeStyle.Builder()
            .cornerRadius(6)
            .strokeColor(ContextCompat.getColor(context, strokeColorRes))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(context, white))
            .endColor(ContextCompat.getColor(context, white))
            .orientation(orientation)
            .build()
        ViewStyleUtils.setStyledBackground(
            btn,
            R.drawable.hh_home_shape_bg_motorcade_click_view,
            false,
            btnStyle
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.weak_msg_btn -> {
                // Nothing happens when the message, its bottom part or its URL is null.
                _msgHH?.mBottom?.mUrl?.let {
                    com.didi.sdk.business.api.FragmentPageResolver.getInstance().openUrl(AppContextUtils.getAppContext().applicationContext, it)
                }
            }
            itemView.id -> {
                // Requires handleMsg to have stored a message before a card tap, because the
                // stored message is force-unwrapped here.
                onJumpBottomClick(_msgHH!!)
            }
        }
    }
}
