/*
 * Holds the settings for one event report popup as public mutable fields that callers set
 * directly. Field initializers supply the defaults: auto close is on, with 10 seconds for the
 * report popup and 20 for the detail popup. The video timeout is read from ReportConfig each time
 * an instance is created. The popup also hides on entering the event detail page by default.
 * navi_status is meant to hold NAVI_STATUS_LIGHTNAV (1) or NAVI_STATUS_FULLNAV (2).
 */
package app.eventreport;

import com.didi.sdk.keyreport.tools.ReportConfig;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;

import java.util.HashMap;

/**
 * 事件举报参数封装
 */
public class EventVoteParams {

    /**
     * Null unless the caller assigns it.
     */
    public BottomPopupDialog.ReportListener listener;
    /**
     * Defaults to false.
     */
    public boolean isCloseTouchOutside;
    /**
     * Starts true, unlike the flag above.
     */
    public boolean isAutoClose = true;
    /**
     * 轻导航状态
     */
    public static final int NAVI_STATUS_LIGHTNAV=1;
    /**
     * 全导航状态
     */
    public static final int NAVI_STATUS_FULLNAV=2;
    //1 轻导 2 全导

    public int navi_status;
    /**
     * 传给browse的，无则为空字符串
     */
    public String eventId;
    /**
     * 传给browse的，默认为0
     */
    public int subId;
    /**
     * 传给browse的，无则为0或""
     */
    public int type;
    /**
     * 传给browse的，默认为flase
     */
    public boolean isNightMode = false;
    /**
     * 默认为false
     */
    public boolean useHaitunNewStyle;

    /**
     * 传给browse的
     * 举报弹窗自动关闭时间,默认10s
     */
    public int window_autoclose_time = 10;

    /**
     * 传给browse的
     * 举报详情弹窗自动关闭时间,默认20s
     */
    public int window_detail_autoclose_time = 20;

    /**
     * 传给browse的
     * 举报视频弹窗自动关闭时间
     */
    public int window_video_autoclose_time = ReportConfig.getVideoAutoCloseTime();

    /**
     * 传给browse的，无则传null
     * 额外的usecase data 字段
     */
    public HashMap<String,String> omageAttrs;

    /**
     * 缩略图，车主不传
     */
    public String thumbnail;

    /**
     * 是否在进入事件详情页时隐藏投票弹窗
     * 默认为true, 即隐藏
     */
    public boolean autoDismissWhenGotoEventDetailPage = true;

    /**
     * 是否默认自动显示事件弹窗,默认false
     */
    public boolean isAutoShow = false;


    /**
     * 是否显示绕行按钮
     */
    public boolean isShowAvoidButton = false;

    /**
     * 是否是路面状况中加入举报时事件标注弹窗
     */
    public boolean isRoadCondition = false;

    /**
     * Defaults to false.
     */
    public boolean animateShow = false;
    /**
     * 事件icon的坐标index
     */
    public int eventIconIndex;

    /**
     * 是否开启用户体验相关
     */
    public boolean isSupportUserEXP = false;

    /**
     * 是否显示文件弹幕
     */
    public boolean isShowBarrage= false;

    /**
     * 是否支持快捷评论
     */
    public boolean isSupportQuickComment = false;

    /**
     * 弹窗弹出时是否使背景变暗
     */
    public boolean backgroundDimEnable = false;

    /**
     * eventId and thumbnail are printed inside single quotes, and null fields such as listener or
     * omageAttrs print as null. isRoadCondition, animateShow and backgroundDimEnable do not appear
     * in the output.
     */
    @Override
    public String toString() {
        return "EventVoteParams{" +
                "listener=" + listener +
                ", isCloseTouchOutside=" + isCloseTouchOutside +
                ", isAutoClose=" + isAutoClose +
                ", navi_status=" + navi_status +
                ", eventId='" + eventId + '\'' +
                ", subId=" + subId +
                ", type=" + type +
                ", isNightMode=" + isNightMode +
                ", useHaitunNewStyle=" + useHaitunNewStyle +
                ", window_autoclose_time=" + window_autoclose_time +
                ", window_detail_autoclose_time=" + window_detail_autoclose_time +
                ", window_video_autoclose_time=" + window_video_autoclose_time +
                ", omageAttrs=" + omageAttrs +
                ", thumbnail='" + thumbnail + '\'' +
                ", autoDismissWhenGotoEventDetailPage=" + autoDismissWhenGotoEventDetailPage +
                ", isAutoShow=" + isAutoShow +
                ", isShowAvoidButton=" + isShowAvoidButton +
                ", eventIconIndex=" + eventIconIndex +
                ", isSupportUserEXP=" + isSupportUserEXP +
                ", isShowBarrage=" + isShowBarrage +
                ", isSupportQuickComment=" + isSupportQuickComment +
                '}';
    }
}
