package com.sdk.address.util;

/**
 * Page ids are plain string values. Editing one changes the string every caller passes along.
 */
public class AddressConstants {
    public static final int SEARCH_CARD_ANIMATE_TIME = 360;

    /**
     * 主页ID
     */
    public static final String MAIN_PAGE_ID = "homepage";
    /**
     * 设置页Id
     */
    public static final String COMMON_ADDRESS_SETTING_PAGE_ID = "setting_page";
    /**
     * ChooseDropOffPage
     * 点击列表项进入二级页
     */
    public static final String SEARCH_LIST_ITEM_PAGE_ENTRANCE = "search_list_item_click_entrance";
    /**
     * ChooseDropOffPage
     * 点击二级页地址
     */
    public static final String SEARCH_SECOND_PAGE_ENTRANCE = "search_second_page_entrance";
    /**
     * Marker
     * 点击Marker详情页地址
     */
    public static final String SEARCH_MARKER_CLICK_ENTRANCE = "search_marker_click_entrance";

    /**
     * 个人下单页 二级Id
     */
    public static final String POI_SELECT_SINGLE_END_PAGE_ID = "'indvdestination";
    /**
     * 上下车点页 二级Id
     */
    public static final String POI_SELECT_START_END_PAGE_ID = "startdestination";

    /**
     * 下单页 二级Id
     */
    public static final String ORDER_CONFIRM_PAGE_ID = "'checkpage";

    /**
     * 上车点确认页
     */
    public static final String DEPARTURE_CONFIRM_PAGE_ID = "pickupconfirm";
}
