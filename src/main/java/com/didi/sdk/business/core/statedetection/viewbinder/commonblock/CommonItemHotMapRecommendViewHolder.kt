/*
 * Binds hot-map recommendation items into RecyclerView rows through the multitype ItemViewBinder
 * contract: onCreateViewHolder inflates the row binding, and onBindViewHolder fills in the
 * location name, distance, up to three labels, an optional recommend block with a tap-to-show
 * guide bubble, and a navigate button. Each view that an item may lack is explicitly shown or
 * hidden on every bind, so a recycled holder carries nothing over from its previous item. Each
 * bind reports an exposure to DetectionTracker, and a navigate tap reports a click.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import binding.ItemHotMapRecommendBinding
import binding.ItemLabelBinding

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.tools.applyGradientCorners
import com.didi.sdk.foundation.tools.dimenPx
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.NetImageView

import tracking.DetectionTracker
import navigation.MapNavigator

import me.drakeet.multitype.ItemViewBinder

/**
 * mContext is cast to FragmentActivity only when the navigate button is tapped, and the cast
 * yields null for any other context.
 */
class CommonItemHotMapRecommendViewHolder constructor(
    private val mContext: Context, private val callback: (MapServiceProvider.NavInfo?, Int) -> Unit
) : ItemViewBinder<StateDetectHotMapRecommendResponse.Data.Item, CommonItemHotMapRecommendViewHolder.ViewHolder>() {

    class ViewHolder(val binding: ItemHotMapRecommendBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows nothing for empty text; otherwise builds a popup with an arrow, capped at the _198_dp
     * width, and passes the anchor's on-screen x from getLocationOnScreen along with the __6_dp
     * vertical offset.
     */
    private fun showGuide(bubbleText: String, anchorView: View) {
        if (TextUtil.isEmpty(bubbleText)) {
            return
        }
        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)
        val guide = GuidePop.Builder()
            .text(bubbleText)
            .outside(true)
            .maxWidth(dimenPx(R.dimen._198_dp))
            .arrow(true)
            .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .offset(0)
            .build(anchorView.context)
        guide.show(anchorView, 0, dimenPx(R.dimen.__6_dp), loc[0])
    }

    /**
     * Clears old children before anything else, so rebinding never stacks labels. Both gradient
     * ends use the same color, which gives each label a solid rounded background. With five
     * labels, indexes 0 to 2 are added and 3 and 4 are skipped; indexes 1 and 2 get the _6_dp left
     * margin, while index 0 stays flush.
     */
    private fun renderLabels(parent: LinearLayout, recommendLabels: List<StateDetectHotMapRecommendResponse.Data.Item.Label>?) {
        parent.removeAllViews()
        if (recommendLabels.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        } else {
            parent.visibility = View.VISIBLE
        }
        val layoutInflater = LayoutInflater.from(parent.context)
        recommendLabels.forEachIndexed { index, item ->
            // only the first three labels are shown
            if (index > 2) {
                return@forEachIndexed
            }
            val tv = ItemLabelBinding.inflate(layoutInflater, parent, false).root
            tv.text = item.text
            tv.setTextColor(parseColor(item.textColor, R.color.color_666666))
            val bgColorRight = parseColor(item.bgColor, R.color.color_14666666)
            val radius = dimenPx(R.dimen._10_dp).toFloat()
            tv.background = applyGradientCorners(
                GradientDrawable(), bgColorRight, bgColorRight, GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius
            )
            // Inflating with the parent but without attaching gives the view the parent's layout
            // params; if they are not margin params, the cast is null and the margin step does
            // nothing.
            val layoutParams = tv.layoutParams as? ViewGroup.MarginLayoutParams
            if (index > 0) {
                layoutParams?.leftMargin = dimenPx(R.dimen._6_dp)
                tv.layoutParams = layoutParams
            }
            parent.addView(tv)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectHotMapRecommendResponse.Data.Item) {
        val binding = holder.binding
        // Built once per bind and captured by the navigate listener, so a tap always navigates to
        // the coordinates of the item bound last.
        val mNavInfo = MapServiceProvider.NavInfo(item.lat, item.lng, item.locationName)
        binding.locationTv.text = item.locationName
        binding.tvDistanceDesc.text = item.distanceDesc
        // A null list clears and hides llLabels as an empty one does, so a recycled holder shows
        // none of the previous item's labels.
        renderLabels(holder.binding.llLabels, item.labels)
        // A non-null recommend shows the block and styles it from the server colors, falling back
        // to the given color resources when parsing fails; a null recommend hides it.
        item.recommend?.let {
            binding.llRecommend.visibility = View.VISIBLE
            val bgColor = parseColor(it.bgColor, R.color.color_FFF4EB)
            val radius = dimenPx(R.dimen._10_dp).toFloat()
            binding.llRecommend.background = applyGradientCorners(
                GradientDrawable(), bgColor, bgColor, GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius
            )
            binding.ivRfIcon.loadImage(it.iconUrl)
            binding.tvRfText.text = it.text
            binding.tvRfText.setTextColor(parseColor(it.textColor, R.color.color_FB6C02))
            binding.tvRfHighlightText.text = it.highlightText
            binding.tvRfHighlightText.setTextColor(parseColor(it.highlightColor, R.color.color_FB6C02))
            // The guide icon is only shown when there is bubble text to display on tap.
            if (!it.bubbleText.isNullOrEmpty()) {
                binding.ivRfGuideIcon.visibility = View.VISIBLE
                binding.ivRfGuideIcon.loadImage(it.guideIconUrl)
                binding.ivRfGuideIcon.setOnClickListener { _ ->
                    showGuide(it.bubbleText, binding.ivRfGuideIcon)
                }
            } else {
                binding.ivRfGuideIcon.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.llRecommend.visibility = View.GONE
        }
        binding.tvNaviBtn.setOnClickListener {
            MapNavigator.getInstance().navigate(mContext as? FragmentActivity, mNavInfo)
            DetectionTracker.trackClick(item)
        }
        // INVISIBLE keeps the divider's space, so rows keep the same height whether or not the
        // line is drawn.
        if (item.showLine()) {
            binding.line.visibility = View.VISIBLE
        } else {
            binding.line.visibility = View.INVISIBLE
        }
        // Runs on every bind, so a row that scrolls back into view and is rebound reports again.
        DetectionTracker.trackExpose(item)
    }

    /**
     * Not attached here, because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemHotMapRecommendBinding.inflate(inflater, parent, false))
    }
}
