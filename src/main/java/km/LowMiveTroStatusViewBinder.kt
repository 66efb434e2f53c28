/*
 * Binds one MiveTroModel.Item into a RecyclerView row for a multitype adapter. onCreateViewHolder
 * inflates ItemMiveTroStatusBinding into a BindingHolder, and onBindViewHolder records an exposure
 * event, fills the title, content and bottom bar, then picks a detail layout by the number of
 * details. A tap on the bottom bar goes to the companion onBottomClick, which opens the bottom url
 * when it is non-empty and records a click event.
 */
package km

import am.MiveTroModel
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import bm.ItemMiveTroStatusBinding
import cm.DetectionTracker
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder

class LowMiveTroStatusViewBinder(private val mContext: Context) : ItemViewBinder<MiveTroModel.Item, LowMiveTroStatusViewBinder.BindingHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val binding = ItemMiveTroStatusBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, item: MiveTroModel.Item) {
        // This runs on every bind, so a recycled row that scrolls back into view is counted again.
        DetectionTracker.trackExposure(0, item.status)
        holder.binding.apply {
            txTitle.text = item.title
            txContent.text = item.content
            txBottomContent.text = TextUtil.toFontColorText(
                item.bottom?.bubbleText, ApiAppHolder.getInstance().getStrongColor()
            )
            // TextUtils.isEmpty treats null as empty, so a missing bottom or url hides both the
            // bottom button text and the ivMore arrow.
            if (TextUtils.isEmpty(item.bottom?.url)) {
                txBottomSee.visibility = View.GONE
            } else {
                txBottomSee.visibility = View.VISIBLE
            }
            txBottomSee.text = item.bottom?.text
            if (TextUtils.isEmpty(item.bottom?.url)) {
                ivMore.visibility = View.GONE
            } else {
                ivMore.visibility = View.VISIBLE
            }
            ivIcon.loadImage(item.bottom?.url)
            // A failed tint lookup is only logged, so the rest of the row still binds.
            try {
                val colorStateList =
                    AppCompatResources.getColorStateList(mContext, R.color.main_color)
                ivMore.imageTintList = colorStateList
            } catch (e: Exception) {
                Logger2.getInstance().w("LowMiveTroStatusViewBinder ivMore imageTintList failed")
                e.printStackTrace()
            }
            // The listener is set again on each bind so that a recycled row acts on its current
            // item.
            llContentBottom.setOnClickListener { view: View? ->
                onBottomClick(
                    item,
                    this@LowMiveTroStatusViewBinder,
                    view
                )
            }

            // detailSize is null when details is null; that case, like zero or three or more
            // entries, falls through to the last branch and hides both layouts.
            val detailSize = item.details?.size
            if (detailSize == 1) {
                llDetailContentOne.visibility = View.VISIBLE
                llDetailContentTwo.visibility = View.GONE
                txDataTitle.text = item.details?.get(0)?.title
                txDataContent.text = item.details?.get(0)?.content
                txDataFirst.text = item.details?.get(0)?.value
                txDataLast.text = item.details?.get(0)?.suffix
            } else if (detailSize == 2) {
                llDetailContentOne.visibility = View.GONE
                llDetailContentTwo.visibility = View.VISIBLE
                txDataTitleTwoLeft.text = item.details?.get(0)?.title
                txDataContentTwoLeft.text = item.details?.get(0)?.content
                txDataTwoLeft.text = item.details?.get(0)?.value
                txDataTwoLeftLast.text = item.details?.get(0)?.suffix
                txDataTitleTwoRight.text = item.details?.get(1)?.title
                txDataContentTwoRight.text = item.details?.get(1)?.content
                txDataTwoRight.text = item.details?.get(1)?.value
                txDataTwoRightLast.text = item.details?.get(1)?.suffix

            } else {
                llDetailContentOne.visibility = View.GONE
                llDetailContentTwo.visibility = View.GONE
            }
        }
    }

    class BindingHolder(val binding: ItemMiveTroStatusBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun onBottomClick(
            item: MiveTroModel.Item,
            binder: LowMiveTroStatusViewBinder,
            view: View?
        ) {
            // A click is tracked even without a url, and a missing bottom text is sent as an empty
            // string.
            if (!TextUtils.isEmpty(item.bottom?.url)) {
                item.bottom?.url?.let { FragmentPageResolver.getPages().openUrl(binder.mContext, it) }
            }
            DetectionTracker.trackClick(0, item.status, item.bottom?.text ?: "")
        }
    }
}
