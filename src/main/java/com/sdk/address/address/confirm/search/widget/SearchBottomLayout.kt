/*
 * Builds a bottom panel that inflates a confirm-guide card and passes that card's events on to one
 * listener. The card's state changes, slide offsets, item clicks and destination-button taps are
 * all wired once in init. They are forwarded only while a listener is set, so events that arrive
 * before setOnDestinationBottomLayoutListener are dropped. showConfirmCard makes both the panel
 * and the card visible, pushes the address result and re-enables the confirm button.
 * hideConfirmCard hides only the card.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.SearchCardCallbacks
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.RpcPoi

class SearchBottomLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val confirmGuideLayout: SearchConfirmBottomGuideLayout
    private var solmeLioParam: SolmeLioParam<*, *>? = null
    private var destinationListener: BottomLayoutListener? = null

    fun setSolmeLioParam(solmeLioParam: SolmeLioParam<*, *>?) {
        this.solmeLioParam = solmeLioParam
    }

    fun setOnDestinationBottomLayoutListener(destinationListener: BottomLayoutListener?) {
        this.destinationListener = destinationListener
    }

    /**
     * Only the card is hidden; the panel keeps its own visibility, which showConfirmCard later
     * sets to VISIBLE again.
     */
    fun hideConfirmCard() {
        confirmGuideLayout.visibility = GONE
    }

    fun showConfirmCard(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        visibility = VISIBLE
        confirmGuideLayout.visibility = VISIBLE
        confirmGuideLayout.updateAddressResult(commonAddressResult, isDrag)
        // The button is re-enabled on every show, so an earlier
        // setConfirmButtonClickableAndEnable(false) does not carry over to the next card.
        setConfirmButtonClickableAndEnable(true)
    }

    /**
     * Read from the card on each access, with no caching here.
     */
    val guideBestViewCardHeight: Int
        get() = confirmGuideLayout.guideBestViewCardHeight

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        confirmGuideLayout.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    fun getConfirmCardHeight(): Int {
        // Uses the card's layout bounds, so it is 0 before the first layout pass; for example, top
        // 100 and bottom 420 give 320.
        return confirmGuideLayout.getBottom() - confirmGuideLayout.getTop()
    }

    interface BottomLayoutListener {
        fun onDestinationConfirmed(confirmAddress: RpcPoi?)
        fun onConfirmStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onSlideOffset(offset: Float)
        fun onItemClicked(poi: RpcPoi?)
    }

    /**
     * The handlers read destinationListener when an event fires, so swapping the listener later
     * needs no rewiring.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        // The !! fails at once if the inflated layout has no view with this id.
        confirmGuideLayout = findViewById(R.id.search_guide_confirm_layout)!!
        confirmGuideLayout.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            override fun onCardStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
                if (null != destinationListener) {
                    destinationListener!!.onConfirmStateChanged(oldState, newState, cardHeight)
                }
            }

            override fun onCardSlide(offset: Float) {
                if (null != destinationListener) {
                    destinationListener!!.onSlideOffset(offset)
                }
            }
        })
        // The address is read from the card at click time, not when the card was shown.
        confirmGuideLayout.findViewById<View>(R.id.confirm_guide_destination)!!.setOnClickListener(OnClickListener {
            if (null != destinationListener) {
                destinationListener!!.onDestinationConfirmed(confirmGuideLayout.getConfirmAddress())
            }
        })
        confirmGuideLayout.setItemClickListener(object : SearchCardCallbacks.ItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                if (null != destinationListener) {
                    destinationListener!!.onItemClicked(poi)
                }
            }
        })
    }
}
