/*
 * Shows a vertical list of fee and deduction rows, each with an icon, a tag, a name and a value.
 * setCouponData stores the link callback, hands the list to the adapter and attaches it. Rows read
 * the goods view and publish subject when they bind, so values set later reach only rows bound
 * after that. Rows with a checkbox push selection intents into the shared subject, and rows
 * without one pass their deduction URL to the callback. Binds and clicks also send tracking events
 * through OmegaUtils.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fin.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.ConstantKit
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Set by setCouponData and called with a row's deduction URL when a row without a checkbox but
     * with a non-blank URL is clicked.
     */
    private var itemClickCallback: ((url: String) -> Unit)? = null
    /**
     * One view shared by the whole list, moved into whichever channel 110 row binds last.
     */
    private var goodsView: View? = null

    /**
     * While this is null, selection and click intents are dropped by the safe calls.
     */
    private var publishSubject: PublishSubject<UniversalMainPayIntent>? = null

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private val mAdapter = PaymentCouponAdapter()

    fun setGoodsView(goodsView: View?) {
        this.goodsView = goodsView
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        this.publishSubject = publishSubject
    }

    /**
     * setData sends no change notification, so assigning the adapter here is what attaches it on
     * the first call.
     */
    fun setCouponData(list: List<UniversalViewModel.TotalFeeItem>, callback: (url: String) -> Unit) {
        itemClickCallback = callback
        mAdapter.setData(list)
        this.adapter = mAdapter
    }

    /**
     * Link rows pass no selectStatus, so the event carries a null select_status.
     */
    private fun trackDeduction(data: UniversalViewModel.TotalFeeItem, selectStatus: Boolean? = null) {
        val params = mapOf(
            "deduction_channel" to data.channelId,
            "deduction_status" to data.status,
            "brand_coupon_id" to data.couponId,
            "deduction_id" to data.deductionId,
            "select_status" to selectStatus
        )
        OmegaUtils.trackEvent("kf_pay_deduction_ck", params)
    }

    /**
     * data is null when the position has no item; the event is still sent, with every value null.
     */
    private fun trackDeductionSwitch(data: UniversalViewModel.TotalFeeItem?) {
        val params = mapOf(
            "deduction_channel" to data?.channelId,
            "deduction_status" to data?.status,
            "brand_coupon_id" to data?.couponId,
            "deduction_id" to data?.deductionId
        )
        OmegaUtils.trackEvent("kf_pay_deduction_sw", params)
    }

    inner class PaymentCouponAdapter : RecyclerView.Adapter<PaymentCouponViewHolder>() {

        private var dataList: List<UniversalViewModel.TotalFeeItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCouponViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.kf_payment_coupon_item_view, parent, false)
            return PaymentCouponViewHolder(view)
        }

        override fun onBindViewHolder(holder: PaymentCouponViewHolder, position: Int) {
            val data = dataList?.getOrNull(position)
            holder.bindItem(data)
            // Runs on every bind, so a row scrolled back into view is reported again.
            trackDeductionSwitch(data)
        }

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        fun setData(list: List<UniversalViewModel.TotalFeeItem>) {
            dataList = list
        }

    }

    // Channel 119 sends the selected deduction id; channel 177 adds or removes the channel itself.
    private fun publishItemSelection(itemData: UniversalViewModel.TotalFeeItem, isSelected: Boolean) {
        when (itemData.channelId) {
            119 -> {
                // Deselecting sends an empty id. Channels other than 119 and 177 publish nothing
                // here.
                publishSubject?.onNext(UniversalMainPayIntent.TimesCardID(if (isSelected) itemData.deductionId else ""))
            }
            177 -> {
                publishSubject?.onNext(
                    if (isSelected) UniversalMainPayIntent.AddChannelID(itemData.channelId) else UniversalMainPayIntent.RemoveChannelID(
                        itemData.channelId
                    )
                )
            }
        }
    }

    inner class PaymentCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val goodsContainer = itemView.findViewById<FrameLayout>(R.id.item_goods_container)!!
        private val icon = itemView.findViewById<ImageView>(R.id.item_coupon_icon)!!
        private val title = itemView.findViewById<TextView>(R.id.item_coupon_title)!!
        private val tagIcon = itemView.findViewById<ImageView>(R.id.item_coupon_tag)!!
        private val fee = itemView.findViewById<TextView>(R.id.item_coupon_fee)!!
        private val checkBox = itemView.findViewById<ImageView>(R.id.item_coupon_select)!!
        private val arrow = itemView.findViewById<ImageView>(R.id.item_coupon_arrow)!!

        /**
         * A null item returns early, so the holder keeps whatever an earlier bind put in it.
         */
        fun bindItem(itemData: UniversalViewModel.TotalFeeItem?) {
            if (itemData == null) return
            itemView.context.apply {
                ConstantKit.loadImage(this, itemData.iconUrl, icon)
                ConstantKit.loadImage(this, itemData.tagIcon, tagIcon)
                title.text = itemData.name
                fee.text = itemData.value
                if (itemData.isShowDeductionCheckbox) {
                    checkBox.visibility = VISIBLE
                    // The click handler flips this value captured at bind time. A row bound as
                    // unselected publishes true on each click until it is bound again.
                    val isSelected = itemData.isCurSelect
                    checkBox.isSelected = isSelected
                    // A selected row republishes its selection on every bind, not only when it is
                    // clicked.
                    if (isSelected) {
                        publishItemSelection(itemData, true)
                    }
                    itemView.setOnClickListener {
                        val isSe = !isSelected
                        publishItemSelection(itemData, isSe)
                        // After the channel-specific intent, a generic CheckBoxClick carries the
                        // channel and the new state.
                        publishSubject?.onNext(
                            UniversalMainPayIntent.CheckBoxClick(
                                itemData.channelId,
                                isSe
                            )
                        )
                        trackDeduction(itemData, isSe)
                    }
                } else {
                    // INVISIBLE keeps the checkbox's space, so these rows line up with checkbox
                    // rows.
                    checkBox.visibility = INVISIBLE
                    val url = itemData.deductionURL
                    if (url.isNullOrBlank()) {
                        arrow.visibility = INVISIBLE
                        itemView.setOnClickListener(null)
                    } else {
                        arrow.visibility = VISIBLE
                        // Rows with a blank URL clear the listener, so a listener left by an
                        // earlier bind of this holder is not kept.
                        itemView.setOnClickListener {
                            itemClickCallback?.invoke(url)
                            trackDeduction(itemData)
                        }
                    }
                }
                // Channel 110 shows the goods view inside the item.
                val contentView = goodsView
                // The shared goods view can have only one parent, so it is detached from any
                // earlier holder before being added here.
                if (itemData.channelId == 110 && contentView != null) {
                    goodsContainer.removeAllViews()
                    (contentView.parent as? ViewGroup)?.removeView(contentView)
                    // The goods view fills the container's width, and its height follows its own
                    // content.
                    goodsContainer.addView(
                        contentView,
                        RecyclerView.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )
                    )
                    goodsContainer.visibility = VISIBLE
                } else {
                    // Rows of other channels only hide the container and leave any child view in
                    // it.
                    goodsContainer.visibility = GONE
                }
            }

        }
    }
}
