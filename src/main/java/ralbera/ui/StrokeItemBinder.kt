/*
 * Binds each DetectionItem to an ItemDetectionBinding row, with dark text on a stroke-outlined
 * button and content passed through TextUtil.boldBracketText with the app name. Each bind records
 * a show event. The button appears only when its text is non-empty, and a tap opens a non-empty
 * url via FragmentPageResolver, then tracks a click.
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
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder

class StrokeItemBinder(private val mContext: Context) : ItemViewBinder<DetectionItem, StrokeItemBinder.StrokeItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StrokeItemViewHolder {
        val binding = ItemDetectionBinding.inflate(inflater, parent, false)
        return StrokeItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StrokeItemViewHolder, item: DetectionItem) {
        DetectionTracker.trackShow(1, item.itemId)
        val binding = holder.binding
        binding.txTitle.text = item.title
        // Content is not set as is: it is first passed to TextUtil.boldBracketText together with
        // the app name from ApiAppHolder.
        binding.txContent.text = TextUtil.boldBracketText(item.content, ApiAppHolder.get().getAppName())
        if (!TextUtils.isEmpty(item.buttonInfo?.text)) {
            // Visibility, color, text, background and listener are all set again on every bind
            // because RecyclerView reuses holders across items.
            binding.btSetting.apply {
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.color_333333))
                text = item.buttonInfo?.text
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)
                setOnClickListener {
                    onSettingClick(item)
                }
            }
        } else {
            // GONE removes the button's space, leaving only title and content.
            binding.btSetting.visibility = View.GONE
        }
    }

    private fun onSettingClick(item: DetectionItem) {
        // An empty url skips navigation, but the click is still tracked below.
        if (!TextUtils.isEmpty(item.buttonInfo?.url)) {
            item.buttonInfo?.url?.let {
                FragmentPageResolver.get().openPage(mContext, it)
            }
        }
        DetectionTracker.trackClick(1, item.itemId, item.buttonInfo?.text ?: "")
    }

    class StrokeItemViewHolder(val binding: ItemDetectionBinding) : RecyclerView.ViewHolder(binding.root)

}
