/*
 * Lists the page type names as plain string constants in one interface, so any class can read them
 * as PageType.PAGE_TYPE_HOME and the like.
 */
package pagetype;

/**
 * Page type identifiers are plain string constants, compared by value rather than through an enum.
 */
public interface PageType {

    String PAGE_TYPE_SPLASH = "splash";//启动页
    String PAGE_TYPE_HOME = "home";//司机首页
    String PAGE_TYPE_STATE_DETECT = "state_detect";
    String PAGE_TYPE_HOME_SIDE_PAGE = "home_side_page";
    String PAGE_TYPE_MSG_LIST = "msg_list";//消息列表页
    String PAGE_TYPE_SETTINGS = "settings";//设置页
    String PAGE_TYPE_UNKNOWN = "unknown";//未知

}
