/*
 * Shows a one-line title for a county region and opens the region's url when tapped. The layout is
 * inflated into this LinearLayout when it is constructed. Visibility, text and the click handler
 * are set only when bindRegion is called. Each click goes to the companion's onSwitchClick, which
 * drops rapid repeat taps before opening the page.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.countyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.foundation.tools.setTextWithCallback
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

class CountyOrderSwitchFoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTextView: KfTextView

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.hh_modesettings_layout_county_order_switch_fold, this)
        // Binds the title view once here, so bindRegion can update it without looking it up again.
        titleTextView = view.requireViewById(R.id.county_order_switch_fold_title_tv)
    }

    fun bindRegion(region: CountyOrder.CountyRegion?) {
        // The title must not be blank, and a region whose isShow is false stays GONE. GONE also
        // takes the view out of the layout.
        if ((region == null || region.isShow) && !TextUtil.isBlankText(region?.info?.title)) {
            visibility = View.VISIBLE
            titleTextView.setTextWithCallback(region?.info?.title)
            // The listener is replaced on every bind, so a tap always uses the region from the
            // latest bind.
            setOnClickListener { onSwitchClick(region, this, it) }
        } else {
            visibility = View.GONE
        }
    }

    companion object {

        private fun onSwitchClick(region: CountyOrder.CountyRegion?, foldView: CountyOrderSwitchFoldView, v: View) {
            // Clicks that FastClickUtil flags as too quick are ignored, so a burst of taps opens
            // one page.
            if (FastClickUtil.isFastClick()) {
                return
            }
            // Nothing opens when the region, its info or its url is null, or the url is blank.
            region?.info?.url?.let {
                if (!TextUtil.isBlankText(it)) {
                    FragmentPageResolver.resolver.openPage(foldView.context, it)
                }
            }
        }
    }
}
