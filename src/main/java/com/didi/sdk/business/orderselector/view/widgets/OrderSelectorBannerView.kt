/*
 * Hosts a banner carousel and opens a clicked banner's link either as an H5 page or as an applet.
 * It hides itself when given no data. setData feeds the list to the inner banner and switches
 * visibility. The inner banner reports clicks back through OnBannerClick.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.AppletService
import com.didi.sdk.business.api.WebPageService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.tools.ViewUtils
import com.didi.sdk.tools.utils.StringUtils
import com.youth.banner.listener.OnBannerListener

class OrderSelectorBannerView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), OnBannerListener<HhBannerView.BannerItemData> {

    private val _bannerView: HhBannerView

    init {
        // The layout is attached to this frame, so hhBannerView must exist in it for the lookup
        // below.
        ViewUtils.inflate(R.layout.layout_order_selector_list_item_banner, this, true)
        _bannerView = findViewById(R.id.hhBannerView)
        _bannerView.setOnBannerListener(this)
    }

    override fun OnBannerClick(data: HhBannerView.BannerItemData, position: Int) {
        // The cast assumes every item is a BannerInfo, as setData supplies. Items with an empty
        // link become null here, so nothing opens.
        val bannerItem = (data as InstantOrderListResponse.ExtraInfo.BannerInfo)
            .takeIf { !StringUtils.isEmpty(it.link) }
        bannerItem?.let {
            // Types other than "h5" and "applets" are ignored.
            when (it.type) {
                "h5" -> {
                    WebPageService.getInstance().openH5(context, it.link!!)
                }
                "applets" -> {
                    AppletService.getInstance().openApplet(it.link)
                }
            }
        }
    }

    fun setData(data: MutableList<InstantOrderListResponse.ExtraInfo.BannerInfo>?) {
        // A null or empty list hides the view with GONE, so it takes no space. The inner banner
        // keeps whatever data it had before.
        if (data.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            _bannerView.setData(data)
            visibility = View.VISIBLE
        }
    }

}
