/*
 * Contract that a navigation page implements and registers with VoiceAssistantManager. Through it
 * the voice assistant queries navigation state, destination, traffic and ETA data, and gets int
 * resource values for spoken and displayed text. It also hands action results to the page and
 * tells it when navigation starts, pauses, stops or exits.
 */
package app.vallatro.nav;

import android.content.Context;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;

import traffic.TrafficData;

/**
 * VoiceAssistantManager stores an implementation in registerNavCallback and drops it in
 * quitSelfNavigation, clearCallbacks or quitGalroTo, so getNavCallback callers may receive null.
 */
public interface  NavCallback {
    /**
     * 获取导航状态
     */
    int getNaviStatus();

    /**
     * 获取目的地名
     */
    String getDestinationName();

    /**
     * 刷新气泡显示（导航过程中点击气泡，需重新拼接气泡数据刷新气泡）
     */
    void  refreshView();

    /**
     * 导航中idcard拼接需求数据源
     */
    TrafficData.TrafficInfo getTrafficInfo();

    boolean handleActionResult(ActionResult result);

    /**
     * http请求成功后的数据解析处理
     */
    boolean handleDisplayResult(ActionResult result);

    /**
     * 语音播放的资源文件id
     */
    int getStatusRes(Context context, int type);

    /**
     * 气泡展示为播报时，点击气泡触发播报
     */
    int getDurationRes(Context context, boolean driverLateType);

    /**
     * Returns an int computed with the caller's Context and driver name, taking the same
     * parameters as getRemainingTime.
     */
    int getArrivalRes(Context context, String driverName);

    /**
     * url拼接中剩余时间（超时间）
     */
    int getRemainingTime( Context context, String driverName);

    /**
     * url拼接中剩余举例（超举例）
     */
    int getRemainingDistance();

    /**
     * url拼接中剩余时间（超时间）气泡展示文字
     */
    int getTimeRes( Context context, boolean driverLate);

    /**
     * url拼接中大家ETA数据
     */
    String getETAText();

    /**
     * url拼接中格式化ETA数据, 没有大家, 无德比时
     */
    String getFormatETAText();

    /**
     * url拼接中questionID的场景值
     */
    String getEDAText();

    /**
     * url拼接中errCode的场景值
     */
    int getErrorCode();

    /**
     * 是否在导航中调起，点击气泡时此接口若未false则气泡消失
     */
    boolean isNavigating();

    /**
     * 处理停车位动作执行结果显示到桌面
     */
    boolean handleExecResult(ActionResult result);

    /**
     * 拼接http请求是否开启开关来预拉取Action数据，（大家停车位功能）
     */
    boolean isEventEnabled(int event);

    /**
     * 进入新的导航页面，通知状态切换为“导航中”
     */
    void onNaviStart();

    /**
     * 离开导航页面，通知状态切换为“未导航”
     */
    void onNaviStop();

    /**
     * Pause notice alongside onNaviStart and onNaviStop; this interface declares no separate
     * resume method.
     */
    void onNaviPause();

    /**
     * 语音播放，通话中免打扰
     */
    boolean isPlaying(int event);

    /**
     * 导航异常，主动退出导航
     */
    void stopNavi();

    /**
     * 执行http action动作
     */
    boolean handleActionExec(ActionExecResult result);

    /**
     * 导航页面销毁
     */
    void onNaviExit();

    /**
     * 仿真导航时，进入仿真导航模式，区分真导航和仿真导航
     */
    void setNaviMode(int mode);

    /**
     * 仿真导航模式支持的动作类型过滤
     */
    boolean isModeSupported(int event);
}
