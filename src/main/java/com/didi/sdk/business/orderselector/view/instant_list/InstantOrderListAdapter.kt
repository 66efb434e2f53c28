/*
 * Shows a list of order cards, footers and banners, where each Data item's DataType ordinal serves
 * as the RecyclerView view type. Holders get the adapter itself through bind, so clicks come back
 * to onClick, which forwards refresh-tips and grab taps to the OnBusinessOperatorListener. The
 * scroll listener is added and removed with the RecyclerView. The most recent tips popup reported
 * by a holder is kept so it can be dismissed later.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop

class InstantOrderListAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder>(), View.OnClickListener, OrderChooserViewHolder.OnTipsPopShownListener {

    /**
     * For a CONTENT item whose grab button is tapped, data must be a BroadOrder, because onClick
     * casts it.
     */
    class Data(val type: DataType, var rawIndex: Int = 0, var data: Any? = null)

    enum class DataType {
        CONTENT, FOOTER, BANNER
    }

    private val _layoutInflater by lazy { LayoutInflater.from(ContextProviderService.getInstance().context) }

    private val mList: ArrayList<Data> = ArrayList()

    private var mOnBusinessOperatorListener: OnBusinessOperatorListener? = null

    private val mScrollListener = ScrollListener(this)

    private var mShowingGuidePop: GuidePop? = null

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item, position, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            // View types are enum ordinals on both sides, so getItemViewType and this mapping stay
            // in step even if the entries are reordered.
            DataType.CONTENT.ordinal -> _layoutInflater.inflate(
                R.layout.layout_instant_order_card,
                parent,
                false
            ).let { OrderChooserViewHolder(it, this) }
            DataType.FOOTER.ordinal -> _layoutInflater.inflate(
                R.layout.layout_order_selector_order_list_footer,
                parent,
                false
            ).let { FooterViewHolder(it) }
            // The banner is built in code rather than inflated, so it is given full-width,
            // wrap-content layout params here.
            DataType.BANNER.ordinal -> parent.context.let { OrderSelectorBannerView(it).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) } }.let { BannerViewHolder(it) }
            else -> throw IllegalStateException("Unknown item")
        }
    }

    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is OrderChooserViewHolder -> {
                // The position reported here is the holder's adapter position at the moment of
                // attach.
                mOnBusinessOperatorListener?.onItemAttached(
                    holder.itemView,
                    holder.adapterPosition,
                    holder.order
                )
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        when (holder) {
            is OrderChooserViewHolder -> { holder.businessOperatorListener = null }
        }
        super.onViewDetachedFromWindow(holder)
    }

    fun refreshData(list: List<Data>) {
        // The grab button reset runs before the list is replaced and all rows are rebound.
        OrderSelectorGrabButton.reset()
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnBusinessOperatorListener(listener: OnBusinessOperatorListener?) {
        mOnBusinessOperatorListener = listener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type.ordinal
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.refreshTipsBtn) {
            mOnBusinessOperatorListener?.onRefreshTipsClick()
            return
        }
        // The grab button carries its list position as tag
        if (v?.id == R.id.grabBtn) {
            // The tag must be an Int index into mList. For example, tag 3 sends mList[3].data, and
            // a non-Int tag makes the cast throw.
            val adapterPosition = v.tag as Int
            mOnBusinessOperatorListener?.onGrabClick(
                v,
                adapterPosition,
                mList[adapterPosition].data as BroadOrder
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(mScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removes the same instance added in onAttachedToRecyclerView and dismisses any showing
        // tips popup.
        recyclerView.removeOnScrollListener(mScrollListener)
        hideTipsPop()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onTipsPopShown(pop: GuidePop) {
        // Only the latest popup is held, so an earlier one that was replaced here is not dismissed
        // by hideTipsPop.
        mShowingGuidePop = pop
    }

    fun hideTipsPop() {
        mShowingGuidePop?.let {
            it.dismiss()
            mShowingGuidePop = null
        }
    }
}
