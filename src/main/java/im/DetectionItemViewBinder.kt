/*
 * Binds detection items into RecyclerView rows for a MultiType adapter. Each row is inflated from
 * a view binding and filled with the item's title and content. It also gets a visible action
 * button whose click opens the settings screen. Show and click events are reported to
 * DetectionTracker with the item id.
 */
package im

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bm.DetectionItemBinding
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.ToolsUtils
import cm.DetectionTracker
import am.DetectionModel.DetectionItem
import me.drakeet.multitype.ItemViewBinder

class DetectionItemViewBinder : ItemViewBinder<DetectionItem, DetectionItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemBinding = DetectionItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DetectionItem) {

        // Runs on every bind, so a row that is recycled or rebound reports another show event.
        DetectionTracker.trackShow(1, item.id)

        with(holder.binding) {
            txTitle.text = item.title
            txContent.text = item.content

            btSetting.apply {
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.white))
                text = item.buttonInfo?.text

                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)

                // The listener is replaced on each bind, so a recycled holder acts on its current
                // item.
                setOnClickListener {
                    onSettingClick(item, it)
                }
            }
        }
    }

    companion object {

        private fun onSettingClick(item: DetectionItem, view: View) {
            BusinessApi.getInstance().appContext.let {
                ToolsUtils.showSettings(it, null)
            }
            // A missing button text is tracked as an empty string.
            DetectionTracker.trackClick(1, item.id, item.buttonInfo?.text ?: "")
        }
    }

    class ViewHolder(val binding: DetectionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
