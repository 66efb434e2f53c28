/*
 * Drives a map page where the user picks a drop-off point by moving a pin. The constructor wires a
 * bottom confirm card and creates a SearchPinPresenter, which reports address results back through
 * the AddressMapCallback overrides. initFromEntrance and showPoiOnMap move the pin to a starting
 * coordinate. Each result, whether fetched or resolved after a failure, goes through
 * onCommonAddressChanged, which tracks it, updates the card, shows a drop-off bubble and may fit a
 * best view. Padding and best-view work are posted to the UI thread, and lifecycle hooks slide the
 * card in on show, slide it out on pause and destroy the pin on stop.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.MapPadding
import com.didi.sdk.map.common.base.AddressMapCallback
import com.didi.sdk.map.common.base.bubble.BubbleOmega
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.util.UiThreadHandler
import com.sdk.address.address.confirm.search.SearchCallback
import com.sdk.address.address.confirm.search.SearchPinPresenter
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.address.fastframe.CollectionUtil
import com.sdk.address.util.AddressUtils
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.poi.AddressAttribute
import com.sdk.poibase.model.startpoint.StartBubbleInfo
import bs.AnimationConfig
import ce0.SearchMapElementController
import de0.AddressResolver
import de0.SearchPoiTracker
import df0.DebugLogConsole
import `is`.MapLevelConfig
import `is`.ScreenUtils

/**
 * 搜索二级页的地图选点页
 */
class MapSearchPoiPage(mMap: Map, mSolmeLioParam: SolmeLioParam<*, *>, searchView: SearchCallback,
                       mBottomConfirmCard: SearchBottomLayout, searchMapElementControlIer: SearchMapElementController?)
    : BaseSearchPage(mMap, mSolmeLioParam, searchView, searchMapElementControlIer), AddressMapCallback {

    private val context: Context
    private var searchPin: SearchPinPresenter? = null

    private val bottomConfirmCard: SearchBottomLayout

    private val destinationListener: SearchBottomLayout.BottomLayoutListener
    /**
     * Last result stored by onCommonAddressChanged or onAddressFetchFailed; doBestView
     * dereferences it with !!, and scheduleBestView is only posted after it has been assigned.
     */
    private var curCommonAddressResult: CommonAddressResult? = null
    /**
     * Set by a sug/rec entrance or by showPoiOnMap, and passed to AddressResolver on fetch failure
     * so the fallback result can draw on it.
     */
    private var sugRecPoi: RpcPoi? = null
    /**
     * Starts from the inherited stateCount and is replaced with the confirm card height in
     * applyDelayedPadding.
     */
    private var logoBottom: Int = stateCount

    init {
        destinationListener = SearchPoiBottomLayoutListener(searchView, mSolmeLioParam, this, mBottomConfirmCard)
        bottomConfirmCard = mBottomConfirmCard
        // cardDefaultHeight lives in the companion object, so this overwrites it for every
        // instance; it is 400dp in pixels, e.g. 1200 at density 3, and is the offset
        // showConfirmCard slides in from.
        cardDefaultHeight = AddressUtils.dpToPx(mBottomConfirmCard.context, 400f)
        context = mBottomConfirmCard.context.applicationContext
        mBottomConfirmCard.setOnDestinationBottomLayoutListener(destinationListener)

        // The card gets its own clone of the param rather than the page's instance.
        bottomConfirmCard.setSolmeLioParam(mSolmeLioParam.clone())
        // initSearchPin reads context, so it has to run after context is assigned above.
        initSearchPin()
    }

    /**
     * Returns 3 while the pin is being dragged and 2 otherwise, including when no pin exists.
     */
    override fun computeStateCount(): Int {
        return if (null != searchPin && searchPin!!.isDrag) {
            3
        } else {
            2
        }
    }

    override fun getPageId(): String {
        return PAGE_ID
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Traffic and indoor layers are switched off before the base show, then padding is applied and
     * the card is made visible before its slide-in animation starts.
     */
    override fun onShow(isAnimDelay: Boolean) {
        if (map != null) {
            map.setTrafficEnabled(false)
        }
        if (map != null) {
            map.setIndoorEnabled(false)
        }
        super.onShow(isAnimDelay)
        applyPadding(stateCount, 0)
        bottomConfirmCard.setVisibility(View.VISIBLE)
        showConfirmCard()
    }

    /**
     * Left empty; results arrive through onAddressSuccess and onAddressFetchFailed instead.
     */
    override fun onAddressChanged(address: CommonAddressResult) {}

    override fun onAddressFetchFailed(latLng: LatLng, op: String) {
        // On failure a result is built from the pin coordinate, operation, drag state and
        // sugRecPoi, so the card and bubble can still update.
        curCommonAddressResult = AddressResolver.resolve(context, searchPin!!.isDrag, latLng, op, sugRecPoi)
        onCommonAddressChanged(curCommonAddressResult, "onFetchAddressFailed")
    }

    override fun onAddressSuccess(commonAddressResult: CommonAddressResult) {
        onCommonAddressChanged(commonAddressResult, "success")
    }

    /**
     * A null result stops right after the log, leaving the previous card, bubble and stored result
     * in place. Otherwise the order is tracking, a delayed padding update, storing the result, the
     * card update, the bubble and, only for coordinate types "backend" or "none" (compared
     * ignoring case), a best-view fit.
     */
    private fun onCommonAddressChanged(result: CommonAddressResult?, tag: String) {
        DebugLogConsole.info(
                TAG,
                "$tag:onCommonAddressChanged--isDrag =" + searchPin!!.isDrag + "--result=" + result
        )
        if (null == result) {
            return
        }

        // indexOfPoi gives the result's position in its recommended list or -1, sent as a string
        // such as "2" or "-1".
        SearchPoiTracker.trackDropoffMove(
                solmeLioParam, result.getAddress().base_info.poi_id, result
                .getAddress()
                .base_info.displayname, indexOfPoi(result).toString(), result.getOperation(), result
                .getCoordinateType(), result.getAddress()
                .searchId
        )
        schedulePaddingUpdate()
        curCommonAddressResult = result
        if (null != bottomConfirmCard) {
            bottomConfirmCard.updateAddress(searchPin!!.isDrag, result)
        }
        showDropOffBubble(result)

        searchPin!!.isDrag
        if ("backend".equals(result.getCoordinateType(), ignoreCase = true)
                || "none".equals(result.getCoordinateType(), ignoreCase = true)
        ) {
            scheduleBestView("handleAddressResult")
        }
    }

    /**
     * Prefers searchTargetAddress wrapped in a new RpcPoi. Otherwise it returns the end POI when
     * hasEndPoi is true, and null if neither exists.
     */
    private fun buildSelectedPoi(): RpcPoi? {
        val info: RpcPoiBaseInfo? = solmeLioParam.searchTargetAddress
        return if (null != info) {
            RpcPoi(info)
        } else {
            if (solmeLioParam.hasEndPoi()){
                solmeLioParam.endPoiAddressPair.rpcPoi
            } else null
        }
    }

    /**
     * The confirm button is disabled as soon as a drag begins, and the card is next updated when
     * an address result arrives.
     */
    override fun onPinDragStart(pinLocation: LatLng, coType: String) {
        disableConfirmButton()
    }

    /**
     * Left and right get 20 raw pixels, the top gets 64dp plus 20, and the bottom gets the card's
     * guide height plus 95dp. At density 2 with a 300px guide height, top = 128 + 20 = 148 and
     * bottom = 300 + 190 = 490.
     */
    private fun getBestViewPadding(): MapPadding {
        val top : Int = AddressUtils.dpToPx(context, 64f)
        val bottom : Int = bottomConfirmCard.getGuideBestViewCardHeight() + AddressUtils.dpToPx(context,
                95f)
        return MapPadding(
                DEFAULT_BEST_VIEW_PADDING,
                top + DEFAULT_BEST_VIEW_PADDING, DEFAULT_BEST_VIEW_PADDING, bottom
        )
    }

    private fun scheduleBestView(source: String) {
        // Posting defers the fit until after the current UI-thread work; doBestView reads the
        // stored result at that time.
        UiThreadHandler.post({ doBestView(this@MapSearchPoiPage, source) })
    }

    fun scheduleBestViewAnimation() {
        UiThreadHandler.post({ runBestViewAnimation() })
    }

    /**
     * Left and right jump straight to their target values, while top and bottom are interpolated.
     * The animation is skipped when the map, its view or its padding is missing, or when the
     * bottom already matches the target, even if the top differs.
     */
    private fun runBestViewAnimation() {
        val target: MapPadding = getBestViewPadding()
        if (map == null || map.getMapView() == null || map.getPadding() == null) {
            return
        }
        if (map.getPadding().bottom == target.bottom) {
            return
        }

        val current: MapPadding = map.getPadding()

        // The 0..100 value acts as percent progress over 200 ms.
        val animator: ValueAnimator = ValueAnimator.ofInt(0, 100)
        animator.setDuration(200)
        animator.addUpdateListener({ animation: ValueAnimator ->
            val value: Int = animation.getAnimatedValue() as Int
            // Integer arithmetic: with a current bottom of 100 and a target of 300, value 50 gives
            // 100 + 200*50/100 = 200.
            val currentBottom: Int = current.bottom + (target.bottom - current.bottom) * value / 100
            val currentTop: Int = current.top + (target.top - current.top) * value / 100
            map.setPadding(target.left, currentTop, target.right, currentBottom)
        })
        animator.start()
    }

    /**
     * 延迟进行padding的设置
     */
    private fun schedulePaddingUpdate() {
        // Nothing is scheduled until searchPage reports ready; otherwise applyDelayedPadding runs
        // after 100 ms.
        if (!searchPage.isReady()) {
            return
        }
        UiThreadHandler.postDelayed({ applyDelayedPadding(this@MapSearchPoiPage) }, 100)
    }

    private fun showDropOffBubble(result: CommonAddressResult?) {
        val poi: RpcPoi? = result?.getAddress()
        // The pin is re-enabled for every result, even when no bubble is shown.
        if (searchPin != null) {
            searchPin!!.setPinEnabled(true)
        }
        // Returns without a bubble when there is no POI, no pin, invalid base info or no drop-off
        // bubble info.
        if (poi == null || searchPin == null || !poi.isBaseInfoValid() || poi.extend_info == null || poi.extend_info.dropOffBubbleInfo == null)
            return

        val bubbleInfo: StartBubbleInfo? = poi.extend_info.dropOffBubbleInfo
        val bubbleTop: ContentAndColor? = bubbleInfo?.bubbleTop
        val bubbleBottom: ContentAndColor? = bubbleInfo?.bubbleBottom
        val bubble: CommonPoiSelectBubble? =
            if (searchPin != null) searchPin!!.getBubble(CommonPoiSelectBubble::class.java) else null
        if (bubble != null) {
            val omegaParam: BubbleOmega.BubbleOmegaParam = BubbleOmega.BubbleOmegaParam()
            omegaParam.pageId = "dropoff_confirm"
            bubble.setExtOmegaParam(omegaParam)
            if (bubbleTop != null) {
                bubble.setText(bubbleTop.content).setTextColor(bubbleTop.contentColor)
            }

            if (bubbleBottom != null) {
                bubble.setTipsText(bubbleBottom.content)
            }
            // Tips colour uses contentColor if it is non-empty, else the first contentattribute
            // colour if that is non-empty; otherwise the bubble keeps its current tips colour.
            if (bubbleBottom != null) {
                if (!TextUtils.isEmpty(bubbleBottom.contentColor)) {
                    bubble.setTipsTextColor(bubbleBottom.contentColor)
                } else if (!CollectionUtil.isEmpty(bubbleBottom.contentattribute)) {
                    val attribute: AddressAttribute =  bubbleBottom.contentattribute[0]
                    if (!TextUtils.isEmpty(attribute.color)) {
                        bubble.setTipsTextColor(attribute.color)
                    }
                }
            }
            // The bubble is anchored at the POI's own coordinate, not at the pin's position.
            val adsorbLatLng: LatLng? = poi.base_info.let { LatLng(it.lat, poi.base_info.lng) }
            // Delay is 400 ms for the operations click_poi and click_card_list_poi, and 0 for any
            // other.
            val delay =
                if ("click_poi" == result?.getOperation() || "click_card_list_poi" == result?.getOperation()) 200 * 2 else 0
            bubble.setShowRightArrow(false)
            UiThreadHandler.postDelayed(
                Runnable {
                    bubble.show(map, adsorbLatLng, false)
                }, delay.toLong()
            )
        }
    }

    /**
     * Slides the card down by its own height over 360 ms. On end, translation is reset to 0 before
     * the card is hidden and set GONE, so showConfirmCard later starts from a clean offset.
     */
    private fun hideConfirmCard() { //带动画
        val animator = ObjectAnimator.ofFloat(
                bottomConfirmCard, "translationY", 0f,
                bottomConfirmCard.getConfirmCardHeight().toFloat()
        )
        animator.duration = 360
        animator.interpolator = AnimationConfig.getInstance().getInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                bottomConfirmCard.translationY = 0f
                bottomConfirmCard.hideConfirmCard()
                bottomConfirmCard.setVisibility(View.GONE)
            }
        })
        animator.start()
    }

    /**
     * Positions the card cardDefaultHeight below its place, then slides it to 0 over 360 ms after
     * a 360 ms start delay, the same length as the hide animation.
     */
    private fun showConfirmCard() {
        bottomConfirmCard.translationY = cardDefaultHeight.toFloat()
        val animator = ObjectAnimator.ofFloat(
                bottomConfirmCard, "translationY",
                cardDefaultHeight.toFloat(), 0f
        )
        animator.duration = 360
        animator.startDelay = 360
        animator.interpolator = AnimationConfig.getInstance().getInterpolator()
        animator.start()
    }

    private fun disableConfirmButton() {
        bottomConfirmCard.setConfirmButtonClickableAndEnable(false)
    }

    /**
     * The pin receives the page param and this page as callback, so address events come back
     * through the AddressMapCallback overrides.
     */
    private fun initSearchPin() {
        searchPin = SearchPinPresenter(context, map)
        AddressUtils.logDebug(TAG, "initSearchPin()--(mSearchPin != null)" + (searchPin != null))
        if (searchPin != null) {
            searchPin!!.setSelectParam(solmeLioParam)
        }
        if (searchPin != null) {
            searchPin!!.setCallback(this)
        }
    }

    /**
     * Only the listed entrance types yield a coordinate; for any other type latLng stays null and
     * the pin is not moved. The when match is case-sensitive, so the ignoreCase check only tells
     * the two sug/rec strings apart.
     */
    fun initFromEntrance(param: SolmeLioParam<*, *>?, entranceType: String) {
        var latLng: LatLng? = null
        var entranceTypeStr = "default"
        when (entranceType) {
            "sug_map_choose_t", "rec_map_choose_t" -> {
                entranceTypeStr = if ("sug_map_choose_t".equals(entranceType, ignoreCase = true)) {
                    "sug_poi"
                } else {
                    "rec_poi"
                }
                if (param?.endPoiAddressPair?.rpcPoi != null) {
                    // A sug/rec entrance with an end POI stores it as sugRecPoi and pushes a new
                    // POI pair to the listener before using its coordinate.
                    sugRecPoi = param.endPoiAddressPair.rpcPoi
                    listener.setSearchPoiPair(true,
                                              SearchPoiDataPair.createSearchPoiDataPair(sugRecPoi,
                                                                        "second_page_poi_type")) // 更新PoiPair
                    latLng = LatLng(
                        sugRecPoi!!.base_info.lat,
                        sugRecPoi!!.base_info.lng
                    )
                }
            }
            "top_tab_map_choose_t" -> {
                // The top tab prefers a valid end pair; a valid start pair is the fallback and
                // switches the entrance type to "rec_tab_head".
                if (param?.endPoiAddressPair?.isValid() == true) {
                    latLng = LatLng(
                        param.endPoiAddressPair.rpcPoi.base_info.lat,
                        param.endPoiAddressPair.rpcPoi.base_info.lng
                    )
                } else if (param?.startPoiAddressPair?.isValid() == true) {
                    entranceTypeStr = "rec_tab_head"
                    latLng = LatLng(
                        param.startPoiAddressPair.rpcPoi.base_info.lat,
                        param.startPoiAddressPair.rpcPoi.base_info.lng
                    )
                }
            }
        }
        DebugLogConsole
                .info(TAG, "entranceType =$entranceType--initLatLng =$latLng")
        if (latLng != null) {
            // For the top tab sugRecPoi is not set here, so the pin gets whatever value it already
            // held.
            if (searchPin != null) {
                searchPin!!.setSuggestPoi(sugRecPoi)
            }
            if (searchPin != null) {
                searchPin!!.setEntranceType(entranceTypeStr)
            }
            if (searchPin != null) {
                searchPin!!.moveToLatLng(
                    latLng, true,
                    MapLevelConfig.getBestViewLevel("normal_maplevel"), true, "gcj02"
                )
            }
        }
    }

    /**
     * Same move as initFromEntrance, but the operation string itself becomes the entrance type and
     * the POI is stored first.
     */
    fun showPoiOnMap(rpcPoi: RpcPoi, operation: String?) {
        sugRecPoi = rpcPoi
        if (searchPin != null) {
            searchPin!!.setEntranceType(operation)
        }
        if (searchPin != null) {
            searchPin!!.setSuggestPoi(rpcPoi)
        }
        if (searchPin != null) {
            searchPin!!.moveToLatLng(
                LatLng(
                    rpcPoi.base_info.lat,
                    rpcPoi.base_info.lng
                ), true,
                MapLevelConfig.getBestViewLevel("normal_maplevel"), true, "gcj02"
            )
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Starts with the confirm button disabled and the pin enabled.
     */
    override fun onCreate() {
        disableConfirmButton()
        if (searchPin != null) {
            searchPin!!.setPinEnabled(true)
        }
    }

    /**
     * Pauses the pin and slides the card out after the base pause.
     */
    override fun onPause() {
        super.onPause()
        if (searchPin != null) {
            searchPin!!.pause()
        }
        hideConfirmCard()
    }

    override fun onStop() {
        super.onStop()
        // Destroys the pin presenter after the base stop; the reference itself is kept.
        if (searchPin != null) {
            searchPin!!.destroy()
        }
    }

    companion object {
        private const val TAG = "MapSearchPoiPage"
        private const val DEFAULT_BEST_VIEW_PADDING = 20
        private var cardDefaultHeight = 700

        /**
         * Fits the pin's best view around the stored result's coordinate, using the padding from
         * getBestViewPadding and the listener's current operation, with source as a tag.
         */
        private fun doBestView(page: MapSearchPoiPage, source: String) {
            DebugLogConsole.info(
                    TAG,
                    "doBestView...: " + page.getBestViewPadding()
            )
            val pin: SearchPinPresenter? = page.searchPin
            pin?.fitBestView(
                page.getBestViewPadding(), LatLng(
                    page.curCommonAddressResult!!.getAddress().base_info.lat, page.curCommonAddressResult!!
                        .getAddress().base_info.lng
                ),
                    page.listener.getOperation(), source
            )
        }

        /**
         * Applies only when the map has UI settings and searchPage holds no POI. With a 900px card
         * at density 3, padding becomes 900 - 18 = 882 and 24.
         */
        private fun applyDelayedPadding(page: MapSearchPoiPage) {
            val map = page.map
            if (map?.getUiSettings() != null && page.bottomConfirmCard != null && !page.searchPage
                    .hasPoi()
            ) {
                page.logoBottom = page.bottomConfirmCard.getConfirmCardHeight()
                page.applyPadding(
                        page.logoBottom - ScreenUtils.dpToPx(
                                page.bottomConfirmCard.context,
                                6f
                        ),
                        ScreenUtils.dpToPx(page.bottomConfirmCard.context, 8f)
                )
            }
        }

        private const val PAGE_ID = "SEARCH_POI_PAGE_ID"
    }

    /**
     * Returns -1 when the recommended list is empty, the address or its base info is missing, or
     * no entry shares the address's poi_id. Otherwise it returns the index of the first entry with
     * the same poi_id.
     */
    fun indexOfPoi(commonAddressResult: CommonAddressResult): Int {
        if (CollectionUtil.isEmpty(commonAddressResult.getRecPoiList())) {
            return -1
        }
        if (commonAddressResult.getAddress() != null && commonAddressResult
                        .getAddress().base_info != null) {
            for (poi: RpcPoi in commonAddressResult.getRecPoiList()) {
                if (poi.base_info != null && poi.base_info.poi_id == commonAddressResult
                                .getAddress().base_info
                                .poi_id
                ) {
                    return commonAddressResult.getRecPoiList()
                            .indexOf(poi)
                }
            }
        }
        return -1
    }
}
