/*
 * Handles home messages as they arrive. handleHomeMsgReceived first runs checkMsgDisappear, and
 * its callback lets onMsgCheckResult decide whether the message is stored and dispatched. A
 * message carrying a disappear strategy only deletes or updates an older stored message and goes
 * no further. Other messages are saved if they are block messages and are then dispatched on the
 * main thread, where they are counted, may be spoken through the driver service and, for block
 * messages, may force the driver offline.
 */
package app.homemsg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import app.msg.portal.PortalRouter;
import msgcenter.stats.MsgCenterStats;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import driver.VoiceInterceptors;

import counter.MsgCounter;

public class HomeMsgHelper {
    public static final String LOG_PREFIX = "MsgHelper -> ";
    public static final String EVENT_TYPE_KEY = "event_type";
    public static final String DRIVER_FORCE_OFFLINE = "driver_force_offline";

    /**
     * Acts only when the extend value is JSON with driver_force_offline equal to 1, e.g.
     * {"driver_force_offline":1}; a missing key reads as 0. With the toggle open, endOff always
     * runs; with it closed, endOff runs only if the driver service itself reports end-off enabled.
     * Parse errors are swallowed, and a null driver service skips everything.
     */
    public static void handleDriverForceOffline(HomeMsg msg) {
        if (!TextUtil.isBlankText(msg.mExtendValue)) {
            try {
                final  JSONObject jsonObject = new JSONObject(msg.mExtendValue);
                int status = jsonObject.optInt(DRIVER_FORCE_OFFLINE, 0);
                if (status == 1){
                    if (driver.ServiceHub.getInstance().getDriverService() != null){
                        if (EndOffToggle.INSTANCE.isOpen()) {
                            Logger2.getInstance().info(LOG_PREFIX + "apollo open endOff by block msg.");
                            driver.ServiceHub.getInstance().getDriverService().endOff(jsonObject);
                        } else {
                            if (driver.ServiceHub.getInstance().getDriverService().isEndOffEnabled()) {
                                Logger2.getInstance().info(LOG_PREFIX + "apollo close endOff by block msg.");
                                driver.ServiceHub.getInstance().getDriverService().endOff(jsonObject);
                            }
                        }
                    }
                }
            }catch (Exception e) {
                // a malformed extend value is ignored
            }
        }
    }

    public static void dispatchHomeMsg(HomeMsg msg) {
        if (!msg.isBlockMsg()) {
            // Only non-block messages bump the tab counter, by one per message; the event is
            // sticky, so a subscriber that registers later still receives the latest count.
            EventBus.getDefault().postSticky(new MsgCounter(msg.msgTabType, 1));
        }
        playMsgVoice(msg);
        if (msg.isBlockMsg()) {
            handleDriverForceOffline(msg);
        }
    }

    /**
     * Type 0 gives 4 when the message is high priority and 1 otherwise, type 1 gives 4, type 2
     * gives 3, and a null message or any other type gives 1.
     */
    public static int getMsgDisplayType(HomeMsg msg) {
        if (msg == null) {
            return 1;
        }

        switch (msg.mMsgType) {
            case 0:
                return msg.isHighPriority() ? 4 : 1;
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    public static void onMsgCheckResult(HomeMsg msg, boolean couldCancel) {
        // A true value means a disappear strategy was applied, so the message itself is neither
        // saved nor dispatched.
        if (couldCancel) {
            return;
        }
        if (msg.isBlockMsg()) {
            // For these two sources the save is delayed by 500 ms while the dispatch below is
            // posted at once, so dispatch can run before the message is in the database.
            if ("kfdriver_location_permission_home_msg".equals(msg.mSource) || "hh_home_float_permission_home_msg".equals(msg.mSource)) {
                Schedulers.postDelayed(new SaveMsgTask(msg), 500L);
            } else {
                HomeMsgDb.getInstance().save(msg);
            }
        }
        // The dispatch moves to the main thread because this method runs on whichever thread
        // invoked the callback.
        Schedulers.runOnMain(() -> dispatchHomeMsg(msg));
    }

    public static void handleHomeMsgReceived(HomeMsg msg) {
        if (msg == null) {
            Logger2.getInstance().info(LOG_PREFIX + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }
        msg.onReceived();

        Logger2.getInstance().info(LOG_PREFIX + "handlerHomeMsgReceived: " + msg.mMsgId + ", " + msg.mMsgType + ", " + msg.mMsgSubType + ", " + msg);
        // The callback runs synchronously with false when there is no disappear strategy, or later
        // on an IO thread with true once the strategy is applied.
        checkMsgDisappear(msg, (couldCancel) -> {
            onMsgCheckResult(msg, couldCancel);
        });
    }

    public static void reportMessageRead(String msgId) {
        if (TextUtil.isBlankText(msgId)) {
            Logger2.getInstance().warn(LOG_PREFIX + "Cancel reportMessageRead. (msgId is empty)");
            return;
        }
        NetParam param = new NetParam.Builder()
                .path("dReadMessage/index")
                .host(PayConfigProvider.getInstance().getHost())
                .usePost(true)
                .addParam("msg_id", msgId).build();
        // No callback is given, so the outcome of the request is ignored.
        NetRequestManager.getInstance().send(param, null);
    }

    /**
     * Disappear type 1 deletes the referenced older message, and type 2 keeps it but sets
     * mCouldCancel to 2; other types change nothing. The callback reports true even when no older
     * message is found.
     */
    public static void handleMsgDisappear(HomeMsg.DisappearStrategy disappearStrategy, HomeMsg msg, ResultCallback callback) {
        HomeMsg oldMsg = HomeMsgDb.findByMsgId(disappearStrategy.mDisappearMsgId);
        if (oldMsg != null) {
            switch (disappearStrategy.mDisappearType) {
                case 1:
                    HomeMsgDb.getInstance().delete(oldMsg);
                    break;
                case 2:
                    oldMsg.mCouldCancel = 2;
                    HomeMsgDb.getInstance().update(oldMsg);
                    break;
            }
            Logger2.getInstance().debug(LOG_PREFIX, "handleMsgDisappear msgId = " + msg.mMsgId);
        }
        callback.onResult(true);
    }

    public static void checkMsgDisappear(HomeMsg msg, ResultCallback callback) {
        HomeMsg.DisappearStrategy disappearStrategy = msg.mDisappearStrategy;
        if (disappearStrategy == null || TextUtil.isBlankText(disappearStrategy.mDisappearMsgId)) {
            callback.onResult(false);
        } else {
            // Type 1 messages record a click statistic before the lookup moves to the IO thread.
            if (msg.mMsgType == 1) {
                MsgCenterStats.trackItemClick("homeV2", msg.mStatisticsContent);
            }

            Schedulers.runOnIo(() -> {
                handleMsgDisappear(disappearStrategy, msg, callback);
            });
        }
    }

    public static List<HomeMsg> getAllHomeMsgs() {
        Logger2.getInstance().debug(LOG_PREFIX, "isAccessible: " + BusinessApi.getInstance().getAccessibility().isAccessible());
        return HomeMsgDb.queryAll();
    }

    public static void jumpToPortal(Context context, HomeMsg entity, int portalId) {
        PortalRouter.handleJump(context, entity, portalId);
    }

    public static void playMsgVoice(HomeMsg msg) {
        // Playback stops when the driver service says voice cannot play. Without a service the
        // later checks still run, but nothing is played because both play calls need the service.
        if (driver.ServiceHub.getInstance().getDriverService() != null) {
            if (!driver.ServiceHub.getInstance().getDriverService().canPlayVoice()) {
                return;
            }
        }
        if (msg.needBroadcast()) {
            if (!msg.isSilent()) {
                // A true result from the interceptor suppresses playback.
                boolean matchDistribution = VoiceInterceptors.getInstance().getInterceptor().intercept(msg.isHighPriority());
                if (matchDistribution) {
                    return;
                }
                int type = getMsgDisplayType(msg);
                // A voice URL takes precedence; otherwise TTS text is spoken, falling back to the
                // display text when the TTS text is blank.
                if (msg.hasVoiceUrl()) {
                    if(driver.ServiceHub.getInstance().getDriverService() != null) {
                        driver.ServiceHub.getInstance().getDriverService().playVoice(msg.mMsgId, msg.mVoiceUrl, type, msg.mStatisticsContent);
                    }
                } else {
                    String clipText = TextUtil.isBlankText(msg.mTtsText) ? msg.mText : msg.mTtsText;
                    if (driver.ServiceHub.getInstance().getDriverService() != null) {
                        driver.ServiceHub.getInstance().getDriverService().playTts(clipText, type, msg.mMsgId, msg.mStatisticsContent);
                    }
                }
            }
        }
    }

    /**
     * Receives whether a disappear strategy was applied.
     */
    public interface ResultCallback {
        void onResult(boolean isHit);
    }

    public interface ValueCallback<T> {
        void onValue(@NonNull T value);
    }
}
