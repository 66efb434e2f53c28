/*
 * Binds each DetectionItem to an ItemDetectionBinding row in a multitype RecyclerView list. The
 * row shows title and content, plus an action button with white text on a solid background when
 * the button text is non-empty. Each bind records a show event, and a tap opens the button's url,
 * if present, before recording a click.
 */
package ralbera.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import am.DetectionData.DetectionItem
import bm.ItemDetectionBinding
import cm.DetectionTracker
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.core.statedetection.R
import me.drakeet.multitype.ItemViewBinder

class SolidItemBinder(private val mContext: Context) : ItemViewBinder<DetectionItem, SolidItemBinder.SolidItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SolidItemViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = ItemDetectionBinding.inflate(inflater, parent, false)
        return SolidItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SolidItemViewHolder, item: DetectionItem) {
        DetectionTracker.trackShow(1, item.itemId)

        val binding = holder.binding
        binding.txTitle.text = item.title
        binding.txContent.text = item.content
        if (!TextUtils.isEmpty(item.buttonInfo?.text)) {
            binding.btSetting.apply {
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.white))
                text = item.buttonInfo?.text
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
                setOnClickListener {
                    onSettingClick(item)
                }
            }
        } else {
            // GONE is set explicitly so a recycled holder that showed a button for an earlier item
            // does not keep it.
            binding.btSetting.visibility = View.GONE
        }
    }

    private fun onSettingClick(item: DetectionItem) {
        item.buttonInfo?.url?.let {
            FragmentPageResolver.get().openPage(mContext, it)
        }
        // The click is tracked even without a url, and missing text is sent as an empty string.
        DetectionTracker.trackClick(1, item.itemId, item.buttonInfo?.text ?: "")
    }

    class SolidItemViewHolder(val binding: ItemDetectionBinding) : RecyclerView.ViewHolder(binding.root)

}
