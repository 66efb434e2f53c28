/*
 * Renders one home message card in a list: the companion create inflates the card layout, builds
 * the holder and applies themed styling once, and handleMsg fills the title, content, time, tips
 * and button from a HomeMsg. Within handleMsg, updateTitleLayout must run last because it reads
 * the visibility that bindButton and setTimeText have just set. The msg field is shared state:
 * handleMsg writes it, and onClick reads it to pass the current message to the jump handlers.
 */
package home.msgcard

import annotations.StaticProperty

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.DateUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ViewScaleUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser

import style.ViewStyleUtils

open class HomeNormalNewMsgViewHolder(itemView: View) : home.msgcard.BaseHomeMsgHolder(itemView), View.OnClickListener {

    private val msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val msgBgImgView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view)
    private val contentView = itemView.findViewById<HomeMsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btn = itemView.findViewById<KfTextView>(R.id.tv_btn)

    /**
     * The last message bound; it stays null until the first handleMsg call, and onClick relies on
     * it being set.
     */
    private var msg: HomeMsg? = null

    /**
     * The same listener serves both the whole card and the button, and onClick tells them apart by
     * view id.
     */
    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    /**
     * 更改标题与时间的布局
     *
     * 1、有按钮时，时间隐藏不展示，title最大展示10个字
     * 2、无按钮时，title最大16个字
     */
    private fun updateTitleLayout() {
        // A visible button takes precedence: it hides the time even if setTimeText has just shown
        // it, and it limits the title to 10 ems.
        if (btn?.visibility == View.VISIBLE) {
            // 隐藏时间
            if (timeTextView.visibility == View.VISIBLE) {
                timeTextView.visibility = View.GONE
            }
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(TITLE_MAX_EMS_16_ALT, TITLE_MAX_EMS_16, TITLE_MAX_EMS_16)
        }

        // 根据标签是否展示调整标题上边距
        if (labelView.visibility == View.GONE) {
            ViewScaleUtils.setMarginTop(titleView, R.dimen._20_dp.dimenToPx())
        } else {
            ViewScaleUtils.setMarginTop(titleView, R.dimen._15_dp.dimenToPx())
        }
    }

    private fun bindTipsText(msg: HomeMsg) {
        // Expects mExtendValue to be a JSON object with a string "third_text". A null or malformed
        // value, a missing key or a non-string value throws, and the catch turns that into null.
        // For example, {"third_text":"abc"} shows "abc", while {} hides the tips.
        val tipsText = try {
            JsonParser()
                .parse(msg.mExtendValue)
                .asJsonObject["third_text"].asString
        } catch (t: Throwable) {
            null
        }

        // Ends with GONE whenever no text was set, so a recycled holder does not keep tips from an
        // earlier message.
        var showTipsView = false
        if (tipsText != null && !TextUtil.isEmpty(tipsText)) {
            tipsTextView.text = tipsText
            tipsTextView.visibility = View.VISIBLE
            showTipsView = true
        }

        if (!showTipsView) {
            tipsTextView.visibility = View.GONE
        }
    }

    override fun handleMsg(msgHH: HomeMsg) {
        // Compares with equals, so binding an equal message again changes nothing.
        if (msg == msgHH) {
            return
        }
        msg = msgHH
        titleView.bindText(msgHH.mTitle, msgHH.mSubTitle)

        // Only these two source strings change the content view's line setting; all other messages
        // leave it as it was.
        if (msgHH.mSource == "kfdriver_location_permission_home_msg"
            || msgHH.mSource == "hh_home_float_permission_home_msg"
        ) {
            contentView.setTextLineAutoAdjust(1)
        }
        contentView.bindText(msgHH.mText, msgHH.mSubText)
        setTimeText(msgHH.mPushTimeInSeconds)
        bindTipsText(msgHH)
        bindButton(msgHH.mActionButton)
        // Runs after the button and time are bound so it can adjust for their final visibility.
        updateTitleLayout()
    }

    private fun bindButton(btnInfo: HomeMsg.ActionButton?): KfTextView {
        val btnView = btn
        var showBtnView = false

        // The button shows only when both the info and its text are present and non-empty;
        // otherwise it is set to GONE.
        if (btnInfo != null) {
            val btnText = btnInfo.mText
            if (btnText != null && !TextUtil.isEmpty(btnText)) {
                btnView.text = btnText
                btnView.visibility = View.VISIBLE
                showBtnView = true
            }
        }

        if (!showBtnView) {
            btnView.visibility = View.GONE
        }

        return btnView
    }

    private fun setTimeText(timeInSeconds: Long): KfTextView {
        val timeView = timeTextView
        var showTimeView = false

        // Zero or negative timestamps count as absent, so the time view is hidden.
        val pushTime: Long? = if (timeInSeconds > 0) {
            timeInSeconds
        } else {
            null
        }

        if (pushTime != null) {
            // Converts seconds to milliseconds before formatting; for example, 1700000000 becomes
            // 1700000000000.
            val tempTime = DateUtil.formatTime(
                pushTime * 1000,
                "MM\u6708dd\u65e5 HH:mm"
            )
            // A null result from the formatter also leaves the time hidden.
            if (tempTime != null) {
                timeView.text = tempTime
                timeView.visibility = View.VISIBLE
                showTimeView = true
            }
        }
        if (!showTimeView) {
            timeView.visibility = View.GONE
        }
        return timeView
    }

    /**
     * Does nothing unless theming is enabled. It is called only from create, so each holder is
     * styled once, not on every bind.
     */
    fun applyStyles() {
        if (!ApiAppHolder.getInstance().isThemeEnabled()) {
            return
        }
        // The background image is hidden so that the gradient shape built below shows as the card
        // background.
        msgBgImgView.visibility = View.GONE

        val ctx: Context = AppContextProvider.getInstance().appContext
        timeTextView.setTextColor(
            ContextCompat.getColor(
                ctx,
                R.color.color_793F03
            )
        )
        tipsTextView.setTextColor(
            ContextCompat.getColor(
                ctx,
                R.color.color_793F03
            )
        )

        // The card background is a shape with corner radius 12 and stroke width 1, filled with a
        // top-to-bottom gradient between the two colours.
        val msgShapeBg = shape.ShapeStyle.Builder()
            .cornerRadius(12)
            .strokeColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.color_F7DDB7
                )
            )
            .strokeWidth(1)
            .startColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.color_FFF9E5
                )
            )
            .endColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.color_FEFCF7
                )
            )
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ViewStyleUtils.setShapeBackground(
            msgContainerView, R.drawable.hh_home_shape_home_msg_card_bg,
            false, msgShapeBg
        )

        // The button gets a stroke background; the same colour is passed for both colour
        // arguments.
        ViewStyleUtils.setStrokeBackground(
            btn, R.drawable.hh_home_shape_home_msg_card_btn_bg,
            false, 2, ContextCompat.getColor(ctx, R.color.color_FA8002),
            ContextCompat.getColor(ctx, R.color.color_FA8002)
        )
    }

    override fun onClick(v: View) {
        val id = v.id
        // Taps on the card go to onJumpBottomClick and taps on the button go to onJumpButtonClick;
        // both expect handleMsg to have set msg first, or the !! throws.
        if (id == itemView.id) {
            onJumpBottomClick(msg!!)
        } else if (id == btn.id) {
            onJumpButtonClick(msg!!)
        }
    }

    companion object {

        /**
         * Title width limits used by updateTitleLayout: 10 ems with a button, 16 without.
         */
        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_16_ALT = 16
        private const val TITLE_MAX_EMS_16 = 16

        @StaticProperty
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        /**
         * Inflates with attachToRoot false so the list can attach the view itself, then applies
         * the themed styles before returning the holder.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): HHHomeListAdapter.BaseViewHolder {
            val v = inflater.inflate(LAYOUT_ID, parent, false)
            val viewHolder = HomeNormalNewMsgViewHolder(v)
            viewHolder.applyStyles()
            return viewHolder
        }
    }
}
