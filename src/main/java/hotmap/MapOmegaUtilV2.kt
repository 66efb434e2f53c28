/*
 * Reports heat-map page analytics events through the shared EventTracker instance. Each method
 * pairs one UI click or exposure with a fixed event name and, for some events, a parameter map
 * built from the response model passed in. Recommend-card click and show events both get their
 * fields from buildRecommendParams. The click event also adds the current online state. The object
 * keeps no mutable state, so its methods can be called in any order.
 */
package hotmap

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.mode.RecommendTag
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.tools.utils.TextUtil
import validate.EmptyUtils

/**
 * 热力图页面埋点
 */
object MapOmegaUtilV2 {

    /** 弹窗关闭点击 */
    fun trackPopupClose(popupText: String?) {
        val params = hashMapOf<String, Any?>().apply {
            // Null or blank text is sent as an empty string, so the popup_txt key is always
            // present.
            put("popup_txt", if (TextUtil.isBlankText(popupText)) "" else popupText)
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_confirm_popup_close_ck", params)
    }

    /** 到达引导区域点击 */
    fun trackGuideClick(dispCenter: XHotMapInfoResponse.XHotMapInfo.DispCenter?) {
        // A null dispCenter reports no event at all.
        dispCenter ?: return
        val params = hashMapOf<String, Any?>().apply {
            // Blank fields are sent as "0" rather than left out, so all three keys are always
            // present.
            put("is_red", if (TextUtil.isBlankText(dispCenter.recType)) "0" else dispCenter.recType)
            put("route", if (TextUtil.isBlankText(dispCenter.distDesc)) "0" else dispCenter.distDesc)
            put("time", if (TextUtil.isBlankText(dispCenter.etaDesc)) "0" else dispCenter.etaDesc)
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_guide_ck", params)
    }

    /** 推荐 POIcard点击 */
    fun trackRecommendCardClick(recommend: RecommendListResponse.Recommend?) {
        val params = hashMapOf<String, Any?>().apply {
            putAll(buildRecommendParams(recommend))
            // The online state is read at click time and sent as 1 when online, else 0.
            put("online_status", if (OnlineStateBusinessService.getInstance().isOnline()) 1 else 0)
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_ck", params)
    }

    /** 推荐 poi页面曝光(传入展示的poi个数) */
    fun trackRecommendPoiShow(poiNum: Int) {
        val params = hashMapOf<String, Any?>().apply {
            put("poi_num", poiNum)
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_poi_sw", params)
    }

    /** 热力图返回按钮点击 */
    fun trackBackClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_back_ck")
    }

    /** 刷新热力图按钮点击 */
    fun trackRefreshClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_refresh_ck")
    }

    /** 推荐 POIcard曝光 */
    fun trackRecommendCardShow(recommend: RecommendListResponse.Recommend?) {
        val params = hashMapOf<String, Any?>().apply {
            putAll(buildRecommendParams(recommend))
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_sw", params)
    }

    /** 推荐 POI参数 */
    fun buildRecommendParams(recommend: RecommendListResponse.Recommend?): Map<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            // Keys are only added when there is a value, so a null recommend gives an empty map
            // and the caller sends the event without these fields.
            if (!TextUtil.isBlankText(recommend?.hotTag()?.text())) {
                put("hot_tag", recommend?.hotTag()?.text())
            }
            // Distance is passed through as it stands, with no formatting, and is skipped when
            // null.
            recommend?.distance()?.let {
                put("distance", it)
            }
            val builder = StringBuilder()
            recommend?.featureTags()?.let {
                it.forEachIndexed { index, entity ->
                    if (!TextUtil.isBlankText(entity.name())) {
                        builder.append(entity.name())
                        // A comma follows each non-blank name unless that name sits at the list's
                        // last index; for names "a" and "b" the result is "a,b".
                        if (index < it.size - 1) {
                            builder.append(",")
                        }
                    }
                }
            }
            // feature_tag is only added when at least one non-blank name was appended.
            if (!TextUtil.isBlankText(builder.toString())) {
                put("feature_tag", builder.toString())
            }
        }
    }

    /** 弹窗双按钮点击 */
    fun trackPopupBothClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_bothbt_ck")
    }

    /** 推荐 poi引导区域点击 */
    fun trackRecommendPoiGuideClick(recommendTags: List<RecommendTag>?) {
        // A null or empty tag list reports no event.
        if (EmptyUtils.isCollectionEmpty(recommendTags)) {
            return
        }
        val tags = StringBuilder()
        recommendTags?.forEachIndexed { index, tag ->
            if (!TextUtil.isBlankText(tag.tagName())) {
                tags.append(tag.tagName())
                // The comma rule matches the one in buildRecommendParams: tags "x" and "y" give
                // "x,y".
                if (index < recommendTags.size - 1)
                    tags.append(",")
            }
        }
        val params = hashMapOf<String, Any?>().apply {
            // hot_tag is always sent, and it is an empty string when every tag name is blank.
            put("hot_tag", tags.toString())
        }
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_poi_guide_ck", params)
    }

    /** 弹窗曝光 */
    fun trackPopupShow() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_sw")
    }

    /** 热力图页面曝光 */
    fun trackPageShow() {
        EventTracker.getInstance().trackEvent("hh_hotmap_pg_sw")
    }

    /** 弹窗单按钮点击 */
    fun trackPopupOnlyClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_onlybt_ck")
    }

    /** 推荐 POI模块曝光 */
    fun trackRecommendModuleShow() {
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_module_sw")
    }

    /** 路况分布点击 */
    fun trackRoadStatusClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_road_status_ck")
    }

    /**
     * 页面名称
     */
    const val PAGE_HOT_MAP = "hotmap"
}
