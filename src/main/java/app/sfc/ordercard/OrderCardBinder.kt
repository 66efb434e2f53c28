/*
 * Renders order cards as a RecyclerView item type through the multitype ItemViewBinder.
 * onCreateViewHolder inflates OrderCardBinding and hands the invite callback, card-click callback
 * and travelId to each ViewHolder. On every bind, the holder fills the texts. After layout it caps
 * the departure and arrival address widths. It then sets the card's top spacing and the optional
 * top-right tag. Finally it attaches click listeners, which run the callbacks and send tracking
 * events whose page value depends on travelId.
 */
package app.sfc.ordercard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cards.CardItems.CardItem
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse.CardData
import com.didi.sdk.foundation.tools.applyGradientCorners
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setTextWithOptionalAction
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.color
import com.didi.sdk.tools.utils.ktx.dimenToPx
import databinding.OrderCardBinding
import me.drakeet.multitype.ItemViewBinder

class OrderCardBinder(
    private val inviteBlock: (data: CardData?, cheatModel: BroadOrderCheatModel?) -> Unit,
    private val cardClickBlock: (data: CardData?) -> Unit,
    private val travelId: String? = null
) : ItemViewBinder<CardItem, OrderCardBinder.ViewHolder>() {

    companion object {
        /**
         * 出发/到达 文字地点控件间隔
         */
        private val addressSpaceWidth = dimenToPx(R.dimen._18_dp)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CardItem) {
        // absoluteAdapterPosition drives the top margin in bind, where only position 0 gets extra
        // space; NO_POSITION (-1) also counts as not-first.
        holder.bind(item, holder.absoluteAdapterPosition)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        OrderCardBinding.inflate(inflater, parent, false).run {
            ViewHolder(this, inviteBlock, cardClickBlock, travelId)
        }

    class ViewHolder(
        private val binding: OrderCardBinding,
        private val inviteBlock: (data: CardData?, cheatModel: BroadOrderCheatModel?) -> Unit,
        private val cardClickBlock: (data: CardData?) -> Unit,
        private val travelId: String?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Call on every rebind; the holder is recycled, so each visible field, including margins
         * and tag visibility, is set on both branches to clear state left by a previous item.
         */
        fun bind(data: CardItem, position: Int) {
            binding.run {
                tvInviteBtn.setInviteText(data.card?.route?.orderId)
                tvMatchText.setTextWithOptionalAction(data.card?.matchInfo?.text)
                tvDepartureTime.text = data.card?.departure?.text
                val fromAddress = data.card?.route?.fromAddress.orEmpty()
                // Missing address or distance becomes an empty string, so measureText measures
                // zero width instead of failing on null.
                val fromDistance = data.card?.route?.fromDistance.orEmpty()
                // 布局完成后限制地址宽度，为距离文字留出空间
                binding.llFromAddress.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.llFromAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val tvFromAddressLp = binding.tvFromAddress.layoutParams
                        val fromDistnaceWidth = binding.tvFromDist.paint.measureText(fromDistance).toInt()
                        // Distance gets at most half the row, and the address gets what remains
                        // after the gap. Example: row 600px, gap 54px, distance 100px gives max
                        // 446px, so a 500px address is set to 446px. With a 400px distance, 300px
                        // is subtracted instead, giving 246px.
                        val addressMaxWidth =
                            binding.llFromAddress.width - addressSpaceWidth -
                                    minOf(fromDistnaceWidth, binding.llFromAddress.width / 2)
                        tvFromAddressLp.width =
                            minOf(binding.tvFromAddress.paint.measureText(fromAddress).toInt(), addressMaxWidth)
                        binding.tvFromAddress.layoutParams = tvFromAddressLp
                    }
                })
                tvFromAddress.text = fromAddress
                tvFromDist.text = fromDistance
                val toAddress = data.card?.route?.toAddress.orEmpty()
                val toDistance = data.card?.route?.toDistance.orEmpty()
                // Same one-shot width cap as for the departure row, applied to the arrival row and
                // its distance.
                binding.llToAddress.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.llToAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val tvToAddressLp = binding.tvToAddress.layoutParams
                        val toDistnaceWidth = binding.tvToDist.paint.measureText(toDistance).toInt()
                        val addressMaxWidth =
                            binding.llToAddress.width - addressSpaceWidth -
                                    minOf(toDistnaceWidth, binding.llToAddress.width / 2)
                        tvToAddressLp.width =
                            minOf(binding.tvFromAddress.paint.measureText(toAddress).toInt(), addressMaxWidth)
                        binding.tvToAddress.layoutParams = tvToAddressLp
                    }
                })

                tvToAddress.text = data.card?.route?.toAddress
                tvToDist.text = toDistance
                // Price text passed through styleBracketedText with size 17, the accent color and
                // true; a null price text is passed on as is.
                tvPayPrice.text = TextUtil.styleBracketedText(
                    data.card?.price?.text,
                    17,
                    color(R.color.color_FA6528),
                    true
                )
                tvInviteBtn.text = data.card?.invite?.text
                root.run {
                    layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                        // Only the first card gets a 10dp top margin; the rest get 0 so cards
                        // stack without extra gaps.
                        it.topMargin = if (position > 0) 0 else dimenToPx(R.dimen._10_dp)
                    }
                }

                // Tags are copied into a new ArrayList, an empty one when the card has no tags.
                ArrayList(data.card?.tags ?: emptyList()).also {
                    tflTagFlowLayout.tags = it
                }

                // A shown tag pushes the title down to 25dp to make room; otherwise the title
                // margin is 15dp and the tag is hidden.
                if (data.card?.topRightTag?.isShow == true) {
                    (cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = dimenToPx(R.dimen._25_dp)
                    tvTopRightTag.isVisible  = true
                    // Unparseable or missing colors fall back to the given color resources, so the
                    // gradient always has two colors.
                    val startColor = data.card.topRightTag.startColor.parseColorOrDefault(R.color.color_FEF2E9)
                    val endColor = data.card.topRightTag.endColor.parseColorOrDefault(R.color.color_FEF2E9)
                    val cornerTopRight = dimenToPx(R.dimen._16_dp).toFloat()
                    val cornerBottomRight = dimenToPx(R.dimen._8_dp).toFloat()
                    tvTopRightTag.text = data.card.topRightTag.text
                    tvTopRightTag.setTextColor(data.card.topRightTag.textColor.parseColorOrDefault(R.color.color_white))
                    // Left-to-right gradient with corner values 0, 16dp, 0, 8dp passed in that
                    // order.
                    tvTopRightTag.background =
                        GradientDrawable().applyGradientCorners(startColor, endColor, GradientDrawable.Orientation.LEFT_RIGHT, 0f, cornerTopRight, 0f, cornerBottomRight)
                } else {
                    tvTopRightTag.isVisible = false
                    (cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = dimenToPx(R.dimen._15_dp)
                }
            }
            // Listeners are reset on every bind so they capture the current item, not one from an
            // earlier binding.
            bindClickListeners(data)
        }

        private fun bindClickListeners(item: CardItem) {
            binding.run {
                tvInviteBtn.setOnClickListener {
                    // Clicks that FastClickUtil.isFastClick flags are dropped before the callback
                    // and the tracking event.
                    if (FastClickUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Passes the cheatModel held by the invite button, which setInviteText
                    // received the order id for during bind.
                    inviteBlock(item.card, binding.tvInviteBtn.cheatModel)
                    EventTracker.instance()
                        .track("hh_sfc_ordercard_invite_ck", trackParams(item))
                }
                root.setOnClickListener {
                    if (FastClickUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    cardClickBlock(item.card)
                    EventTracker.instance()
                        .track("hh_sfc_ordercard_ck", trackParams(item))
                }
            }
        }

        /**
         * Page is "sfc_home" when TextUtil.isBlankText reports travelId blank, else
         * "sfc_join_order"; travel_id and order_id may be null.
         */
        private fun trackParams(item: CardItem): Map<String, Any?> = mapOf(
            "travel_id" to travelId,
            "order_id" to item.card?.route?.orderId,
            "page" to if (TextUtil.isBlankText(travelId)) "sfc_home" else "sfc_join_order"
        )
    }
}
