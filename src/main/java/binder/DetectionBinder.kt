/*
 * Renders each detection item as a list row and reports a show event each time a row is bound.
 * Tapping the setting button, unless it counts as a fast click, starts a state check through
 * DetectionManager and reports a click event. When the check reports ready, a success toast
 * appears and the row's position is passed to the constructor callback; onIdle does nothing.
 */
package binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.toast.ToastUtil
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil
import databinding.ItemDetectionBinding
import me.drakeet.multitype.ItemViewBinder
import model.DetectionData.DetectionItem
import online.DetectionManager
import online.OnlineStateService
import tracker.DetectionTracker

/**
 * callback gets the adapter position read at tap time, and only after the state check reports
 * ready.
 */
class DetectionBinder(val callback: (Int) -> Unit) : ItemViewBinder<DetectionItem, DetectionBinder.DetectionViewHolder>() {

    class DetectionViewHolder(val binding: ItemDetectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: DetectionViewHolder,
        item: DetectionItem,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, item, payloads)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DetectionViewHolder {
        // The row is not attached here because RecyclerView attaches it itself.
        val binding = ItemDetectionBinding.inflate(inflater, parent, false)
        return DetectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DetectionViewHolder,
        item: DetectionItem
    ) {
        // 曝光埋点
        DetectionTracker.trackShow(
            0,
            item.type
        )

        val binding = holder.binding
        binding.txTitle.text = item.title
        // Content text is picked to match the app's current language.
        binding.txContent.text = TextUtil.getTextByLanguage(item.content, ApiAppHolder.getApp().localeLanguageStr)
        // A missing button leaves the label empty, but the click listener is still set.
        binding.btSetting.text = item.button?.text
        binding.btSetting.setOnClickListener {
            onSettingClick(holder, item, it)
        }
    }

    private fun onSettingClick(holder: DetectionViewHolder, item: DetectionItem, view: View) {
        if (FastClickUtil.isFastClick()) {
            return
        }
        // Position is read at tap time, so it can be -1 if the row is being removed.
        notifySuccess(holder.adapterPosition)

        // 点击埋点
        DetectionTracker.trackClick(
            0,
            item.type, item.button?.text ?: ""
        )
    }

    fun notifySuccess(position: Int) {
        DetectionManager.getInstance()
            .checkState(object : OnlineStateService.OnlineStateListener {
                override fun onReady(activity: Activity?) {
                    ToastUtil.showLongRes(R.string.hh_state_detection_new_state_detect_message_notify_success)
                    callback.invoke(position)
                }

                override fun onIdle(activity: Activity?) {

                }
            })
    }
}
