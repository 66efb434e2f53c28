/*
 * Builds analytics event payloads for the home screen's cards, buttons, messages and banners, and
 * sends each one through the EventTracker singleton. Every event id is the shared prefix followed
 * by a suffix naming the element and the action. Each tracking method builds a new parameter map,
 * or passes none, and makes exactly one track call, so call order does not matter. The methods
 * treat nulls in three ways: some store them as null values, some leave the key out, and some
 * merge server-supplied logData over their own keys. getPageName asks a fixed chain of resolvers
 * for a page name and returns the first non-null answer.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessService
import app.serving.ServingDelegate
import pagetitle.FragmentTitleResolver
import sidepage.SidePageResolver
import homeside.HomeSidePageFragment

object HomeStatistics {

    /**
     * Prepended to every event id in this object, so changing it renames all reported events at
     * once.
     */
    private const val EVENT_ID_PREFIX = "hh_"

    /**
     * Public so callers can use it; trackOrderFilterClick also reports it as the fixed page value.
     */
    const val PAGE_TYPE_HOME = "home"
    /**
     * Last fallback of getPageName, returned when no resolver answers and the fragment is not a
     * HomeSidePageFragment.
     */
    private const val PAGE_TYPE_UNKNOWN = "unknown"
    private const val PAGE_TYPE_HOME_SIDE_PAGE = "home_side_page"

    /**
     * trackHomeErrorCardClick takes btType as a String and reports it under bt_type, so these
     * values can be passed there unchanged.
     */
    const val ERROR_CARD_BT_TYPE_TITLE = "title"
    const val ERROR_CARD_BT_TYPE_CONTENT = "content"
    const val ERROR_CARD_BT_TYPE_BUTTON = "bt"

    const val POSITION_HOME_BAR = "home_bar"

    /**
     * 资源位运营按钮类型：1:按钮关闭，2:X关闭
     */
    const val RESOURCE_BT_TYPE_BUTTON_CLOSE = 1
    const val RESOURCE_BT_TYPE_X_CLOSE = 2

    /**
     * 侧边栏 item 点击
     */
    @JvmStatic
    fun trackSidebarItemClick(itemId: String?) {
        // The map allows null values, so a null itemId is still sent with the item_id key present
        // and its value null.
        val map = HashMap<String, Any?>()
        map["item_id"] = itemId
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}sidebar_item_ck", map)
    }

    /**
     * 侧边栏页面展现
     */
    @JvmStatic
    fun trackSidebarPageShow(page: String?) {
        val map = HashMap<String, Any?>()
        map["page"] = page
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}sidebar_pg_sw", map)
    }

    /**
     * 资源位展现埋点
     * @param logData 后端返回的 logData 内容
     * @param title 弹窗或banner的 title
     * @param cityId 城市 ID
     * @param uid 用户 ID
     */
    @JvmStatic
    fun trackMktResourceShow(logData: Map<String, Any?>?, title: String?, cityId: String?, uid: String?) {
        // The fixed keys are written first and logData is merged afterwards, so a logData entry
        // with the same key wins. For example, logData {"title": "A"} with title "B" reports title
        // "A". A null or empty logData leaves only the three fixed keys.
        val map = HashMap<String, Any?>()
        map["title"] = title
        map["uid"] = uid
        map["city_id"] = cityId
        if (logData != null && logData.isNotEmpty()) {
            map.putAll(logData)
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}mkt_resource_sw", map)
    }

    /**
     * 资源位点击埋点
     * @param logData 后端返回的 logData 内容
     * @param title 弹窗或banner的 title
     * @param btType 运营按钮类型：1:按钮关闭，2:X关闭
     */
    @JvmStatic
    fun trackMktResourceClick(logData: Map<String, Any?>?, title: String?, btType: Int? = 1) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        // The default 1 equals RESOURCE_BT_TYPE_BUTTON_CLOSE. A caller that explicitly passes null
        // gets a null bt_type, not the default.
        map["bt_type"] = btType
        if (logData != null && logData.isNotEmpty()) {
            map.putAll(logData)
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}mkt_resource_ck", map)
    }

    /**
     * 资源位加载失败展现
     * @param resName 资源名称
     * @param reason 失败原因
     */
    fun trackMktResourceFail(resName: String, reason: Int, logData: Map<String, Any>?) {
        // The map holds non-null values only, because every argument here is non-null. The failure
        // reason is reported as an Int. As in the other resource events, logData is merged last
        // and can overwrite resource_name or failure_reason.
        val map = HashMap<String, Any>()
        map["resource_name"] = resName
        map["failure_reason"] = reason
        if (logData != null) {
            map.putAll(logData)
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}mkt_resource_fail_sw", map)
    }

    /**
     * 获取当前页面名称
     */
    @JvmStatic
    fun getPageName(fragment: Fragment?): String? {
        // The resolvers are queried strictly in this order and the first non-null name is
        // returned, so an earlier resolver takes precedence over any later one for the same
        // fragment. Reordering these blocks changes the reported page name whenever two resolvers
        // both recognise a fragment. A null fragment is passed to every resolver as it is.
        BroadOrderBusinessService.getInstance().stateListener.resolvePageName(fragment)?.let {
            return it
        }
        ServingDelegate.getInstance().status.resolvePageName(fragment)?.let {
            return it
        }
        FragmentTitleResolver.getInstance().resolver.resolvePageName(fragment)?.let {
            return it
        }
        OrderSelectorBusinessService.getInstance().resolver.resolvePageName(fragment)?.let {
            return it
        }
        SidePageResolver.getResolver().resolver.resolvePageName(fragment)?.let {
            return it
        }
        FragmentPageResolver.getInstance().resolvePageName(fragment)?.let {
            return it
        }

        // Checked only after every resolver has returned null, so a resolver that names a
        // HomeSidePageFragment overrides this constant. A null fragment fails the is check and
        // falls through to "unknown". Every path returns a non-null string even though the
        // declared type is nullable.
        if (fragment is HomeSidePageFragment) {
            return PAGE_TYPE_HOME_SIDE_PAGE
        }
        return PAGE_TYPE_UNKNOWN
    }

    /**
     * 成长卡片展现
     */
    fun trackGrowupCardShow(identity: String?, isNewVersion: Int? = 0) {
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        // The flag is attached only when it equals exactly 1. The default 0, null, or any other
        // number such as 2 leaves the is_new_version key out entirely.
        if (isNewVersion == 1) {
            map["is_new_version"] = isNewVersion
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_card_sw", map)
    }

    /**
     * 成长卡片点击跳转详情
     */
    fun trackGrowupCardToDetailClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val map = HashMap<String, Any?>()
        // Uses the same rule as the growth-card show event: is_new_version appears only for the
        // value 1. identity and open_type are always present, as null values if the arguments are
        // null.
        if (isNewVersion == 1) {
            map["is_new_version"] = isNewVersion
        }
        map["identity"] = identity
        map["open_type"] = openType
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_card_todetail_ck", map)
    }

    /**
     * 首页上线按钮ck
     * @param page 首页的具体场景
     * @param isShowMkt 是否展示营销卡片
     */
    fun trackHomeOnlineClick(page: String, isShowMkt: Int) {
        val map = HashMap<String, Any>()
        map["page"] = page
        // isShowMkt is sent as the Int the caller gives; nothing here limits it to 0 or 1.
        map["is_show_mkt"] = isShowMkt
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_online_ck", map)
    }

    /**
     * 首页上线按钮展现
     * @param page 首页的具体场景
     */
    fun trackHomeOnlineShow(page: String) {
        val map = HashMap<String, Any>()
        map["page"] = page
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_online_sw", map)
    }

    /**
     * 成长卡片点击跳转任务
     */
    fun trackGrowupCardUpgradeTaskClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val map = HashMap<String, Any?>()
        if (isNewVersion == 1) {
            map["is_new_version"] = isNewVersion
        }
        map["identity"] = identity
        map["open_type"] = openType
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_card_upgrade_task_ck", map)
    }

    /**
     * Null arguments are left out rather than sent as nulls. This method shares the home_msg_ck
     * event id with trackHomeMsgEntryClick, so the two differ only by whether page or position is
     * present.
     */
    fun trackHomeMsgItemClick(page: String?, position: String?) {
        val map = HashMap<String, Any>()
        if (page != null) {
            map["page"] = page
        }
        if (position != null) {
            map["position"] = position
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_msg_ck", map)
    }

    fun trackRedPacketPopupShow(isReward: Int) {
        val map = HashMap<String, Any>()
        // isReward is reported as given, with no range check.
        map["is_reward"] = isReward
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_red_packet_popup_sw", map)
    }

    fun trackRedPacketPopupClick(isReward: Int, btTxt: String) {
        val map = HashMap<String, Any>()
        map["is_reward"] = isReward
        // Both parameters are non-null, so the payload always has exactly these two keys.
        map["bt_txt"] = btTxt
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_red_packet_popup_ck", map)
    }

    /**
     * 首页下线按钮展现
     * @param page 首页的具体场景
     */
    fun trackHomeOfflineShow(page: String) {
        val map = HashMap<String, Any>()
        map["page"] = page
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_offline_sw", map)
    }

    /**
     * 首页消息入口ck
     */
    fun trackHomeMsgEntryClick() {
        // Uses the track overload without parameters, so the event carries no custom keys.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_msg_ck")
    }

    /**
     * 成长卡片快报标签展示
     * @param identity 司机类型
     * @param tag 标签内容
     */
    fun trackGrowupCardTagShow(identity: String?, tag: String?) {
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        map["tag"] = tag
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_card_tag_sw", map)
    }

    /**
     * 成长卡片快报标签点击
     * @param identity 司机类型
     * @param tag 标签内容
     */
    fun trackGrowupCardTagClick(identity: String?, tag: String?) {
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        map["tag"] = tag
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_card_tag_ck", map)
    }

    /**
     * 成长消息点击
     */
    fun trackGrowupMsgClick(title: String?) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_msg_ck", map)
    }

    /**
     * 成长消息展现
     */
    fun trackGrowupMsgShow(title: String?) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}growup_msg_sw", map)
    }

    /**
     * ai 图标 ck
     */
    fun trackAiIconClick() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}ai_icon_ck")
    }

    /**
     * ai 图标 sw
     */
    fun trackAiIconShow() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}ai_icon_sw")

    }


    /**
     * 首页banner展示次数
     * @param url banner地址
     * @param index banner位置
     */
    fun trackHomeBannerShow(url: String?, index: Int) {
        // mapOf builds a read-only map. A null url is kept as a null value, and index is reported
        // exactly as passed.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_banner_sw", mapOf("url" to url, "index" to index))
    }

    /**
     * 首页banner点击
     * @param url banner地址
     * @param index banner位置
     */
    fun trackHomeBannerClick(url: String?, index: Int) {
        // Builds its payload the same way as the banner show event, with only the event suffix
        // changed.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_banner_ck", mapOf("url" to url, "index" to index))
    }

    /**
     * 首页扫码图标ck
     */
    fun trackHomeScanIconClick() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_scan_icon_ck")
    }

    /**
     * 首页扫码图标sw
     */
    fun trackHomeScanIconShow() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_scan_icon_sw")
    }

    /**
     * 手册文本展示
     */
    fun trackHomeManualShow() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_manual_sd")
    }

    /**
     * 大单模块底部按钮ck
     * @param btTxt 按钮文案
     * @param boomDate 时间
     * @param boomRange 范围
     */
    fun trackBoomOrderBottomBtnClick(btTxt: String, boomDate: String, boomRange: String) {
        val map = HashMap<String, Any>()
        map["bt_txt"] = btTxt
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        // All three values are non-null Strings, so the payload always holds exactly these keys.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}boom_order_bottombt_ck", map)
    }

    /**
     * 大单模块底部按钮sw
     * @param btTxt 按钮文案
     * @param boomDate 时间
     * @param boomRange 范围
     */
    fun trackBoomOrderBottomBtnShow(btTxt: String, boomDate: String, boomRange: String) {
        val map = HashMap<String, Any>()
        map["bt_txt"] = btTxt
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}boom_order_bottombt_sw", map)
    }

    /**
     * 上报进司机单页面主页所有的消息展现
     */
    fun trackMsgItemShow(page: String?, statisticsContent: String?, position: String?) {
        // Each null argument drops its key. For example, page="home", statisticsContent=null,
        // position="top" sends only page and position.
        val map = HashMap<String, Any>()
        if (page != null) {
            map["page"] = page
        }
        if (statisticsContent != null) {
            map["statistics_content"] = statisticsContent
        }
        if (position != null) {
            map["position"] = position
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}msg_item_sw", map)
    }


    /**
     * 司机行程单 push展现
     */
    fun trackMsgPushShow(title: String?) {
        // A null title is still sent, with the title key present and its value null.
        val map = HashMap<String, Any?>()
        map["title"] = title
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}msg_push_sw", map)
    }

    /**
     * 司机行程单 pushck
     */
    fun trackMsgPushClick(title: String?) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}msg_push_ck", map)
    }


    fun trackMsgItemClick(page: String?, statisticsContent: String?) {
        // Passing a null position makes the shared method omit the position key, so both entry
        // points report the same msg_item_ck event.
        trackMsgItemClickWithPosition(page, statisticsContent, null)
    }

    /**
     * 上报进司机单页面主页所有的消息点击
     */
    fun trackMsgItemClickWithPosition(page: String?, statisticsContent: String?, position: String?) {
        // Uses the same null-omitting rule as trackMsgItemShow, so show and click payloads for one
        // message have matching keys.
        val map = HashMap<String, Any>()
        if (page != null) {
            map["page"] = page
        }
        if (statisticsContent != null) {
            map["statistics_content"] = statisticsContent
        }
        if (position != null) {
            map["position"] = position
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}msg_item_ck", map)
    }


    /**
     * 消息关闭点击
     */
    fun trackMsgCloseClick(page: String?, statisticsContent: String?, position: String?) {
        // Uses the same three optional keys, so close events line up with the show and click
        // events for the same message.
        val map = HashMap<String, Any>()
        if (page != null) {
            map["page"] = page
        }
        if (statisticsContent != null) {
            map["statistics_content"] = statisticsContent
        }
        if (position != null) {
            map["position"] = position
        }
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}msg_close_ck", map)
    }

    /**
     * 确认履约后的异常卡片展现
     * @param detectType 干扰类型
     * @param errorType 异常提醒类型
     * @param dispatchId 订单id
     * @param unfoldTitle 展开标题
     * @param styleType 标题展示样式
     */
    fun trackHomeErrorCardShow(detectType: Int, errorType: Int, dispatchId: String, unfoldTitle: String, styleType: Int) {
        val map = HashMap<String, Any>()
        // The show event always carries is_home = 1, but the matching click event has no is_home
        // key.
        map["is_home"] = 1
        map["detect_type"] = detectType
        map["error_type"] = errorType
        map["dispatch_id"] = dispatchId
        map["title"] = unfoldTitle
        map["style_type"] = styleType
        // The online state is read when the event fires, not when the card was built: 1 if online
        // at that moment, otherwise 0.
        map["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_error_card_sw", map)
    }

    /**
     * 确认履约后的异常卡片点击
     * @param detectType 干扰类型
     * @param errorType 异常提醒类型
     * @param btnTxt 按钮文案
     * @param dispatchId 订单id
     * @param unfoldTitle 展开标题
     * @param btType 点击区域
     */
    fun trackHomeErrorCardClick(
        detectType: Int,
        errorType: Int,
        btnTxt: String,
        dispatchId: String,
        unfoldTitle: String,
        btType: String
    ) {
        val map = HashMap<String, Any>()
        map["detect_type"] = detectType
        map["error_type"] = errorType
        map["bt_txt"] = btnTxt
        map["dispatch_id"] = dispatchId
        map["title"] = unfoldTitle
        map["bt_type"] = btType
        // The online state is read again at click time, so it can differ from the value sent with
        // the earlier show event.
        map["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_error_card_ck", map)
    }

    /**
     * 首页下线按钮点击
     * @param page 首页的具体场景
     */
    fun trackHomeOfflineClick(page: String) {
        val map = HashMap<String, Any>()
        map["page"] = page
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_offline_ck", map)
    }

    /**
     * 大单模块点击
     * @param boomDate 时间
     * @param boomRange 范围
     */
    fun trackBoomOrderCardClick(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        // rightName and actId are nullable and stay in the map as null values. boomDate and
        // boomRange cannot be null.
        val map = HashMap<String, Any?>()
        map["right_name"] = rightName
        map["act_id"] = actId
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}boom_order_card_ck", map)
    }

    /**
     * 大单模块展示
     * @param boomDate 时间
     * @param boomRange 范围
     */
    fun trackBoomOrderCardShow(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        val map = HashMap<String, Any?>()
        map["right_name"] = rightName
        map["act_id"] = actId
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}boom_order_card_sw", map)
    }

    /**
     * 是否收取费用申诉绘关注点击
     * @param txt 申诉的文案
     */
    fun trackFeeAppealCardClick(txt: String?) {
        val map = HashMap<String, Any?>()
        // A null txt is kept as a null value under the txt key.
        map["txt"] = txt
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_feeappeal_card_ck", map)
    }


    /**
     * 首页整体加载成功
     */
    fun trackMainPageLoadSuccess() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}main_page_load_success_sw")
    }

    /**
     * 是否收取费用申诉绘关注展示
     * @param txt 申诉的文案
     */
    fun trackFeeAppealCardShow(txt: String?) {
        val map = HashMap<String, Any?>()
        // Its payload matches the fee-appeal click event, so show and click events share the same
        // single key.
        map["txt"] = txt
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_feeappeal_card_sw", map)
    }

    /**
     * 首页 rewardall 点击
     * @param actName 活动名称
     */
    fun trackHomeRewardAllClick(actName: String?) {
        val map = HashMap<String, Any?>()
        // A null actName is reported as a null act_name value.
        map["act_name"] = actName
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_rewardall_ck", map)
    }

    /**
     * 首页个人中心入口ck
     */
    fun trackHomePersonalClick() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_personal_ck")
    }

    /**
     * 首页数据项点击
     * @param title 数据项标题
     */
    fun trackHomeDataItemClick(title: String) {
        // The title argument is reported under the key data_item, not title.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_dataitem_ck", mapOf("data_item" to title))
    }

    /**
     * 首页仪表盘图标ck
     */
    fun trackDashboardIconClick() {
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_dashboard_icon_ck")
    }

    /**
     * 首页仪表盘图标展现
     * @param dashboardName 仪表盘名称
     */
    fun trackDashboardIconShow(dashboardName: String) {
        val map = HashMap<String, Any>()
        // The dashboard name is the only parameter; the matching click event sends none.
        map["dashboard_name"] = dashboardName
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_dashboard_icon_sw", map)
    }

    /**
     * 首页选单入口点击
     */
    fun trackChooseOrderClick() {
        val map = HashMap<String, Any>()
        // Passes an empty map instead of using the overload without parameters.
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_choose_order_ck", map)
    }

    /**
     * 首页选单入口展现
     */
    fun trackChooseOrderShow() {
        val map = HashMap<String, Any>()
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_choose_order_sw", map)
    }

    /**
     * 首页订单筛选点击
     */
    fun trackOrderFilterClick() {
        val map = HashMap<String, Any>()
        // The page value is always the "home" constant, whatever screen calls this method.
        map["page"] = PAGE_TYPE_HOME
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_orderfilter_ck", map)
    }

    /**
     * 首页底部组件开关点击
     * @param openStatus 开关状态
     */
    fun trackBottomComponentSwitchClick(openStatus: Int) {
        val map = HashMap<String, Any>()
        // openStatus is sent as given, with no check on its value.
        map["open_status"] = openStatus
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_bottom_com_switch_ck", map)
    }

    /**
     * 首页预派单按钮点击
     * @param driType 司机类型
     * @param hasRight 上报为 status
     */
    fun trackPredispatchButtonClick(driType: Int?, hasRight: Int?) {
        val map = HashMap<String, Any?>()
        // Null values are kept, so both dri_type and status are always present as keys.
        map["dri_type"] = driType
        map["status"] = hasRight
        EventTracker.getInstance().track("${EVENT_ID_PREFIX}home_predispatch_bt_ck", map)
    }
}
