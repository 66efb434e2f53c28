/*
 * Contract for setting up, starting and stopping push delivery, reading push keys and info for a
 * Context, and adding or removing DPushLisenter listeners.
 */
package push.api;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;

public interface PushService {

    void initPushConfig(Context mContext);

    String getPushKey(Context mContext);

    String getPushUUIdKey(Context mContext);

    PushInfo getPushInfo(Context mContext);

    PushInfo startPush();

    void stopPush();

    void registerPush(DPushLisenter talmeDexLisenter);

    boolean unregisterPush(DPushLisenter talmeDexLisenter);
}
