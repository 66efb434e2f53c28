/*
 * Callbacks for a push being received, opened or closed, each given its title and content.
 */
package push.api;

import android.content.Context;

/**
 * 推送事件监听器
 */
public interface PushEventListener {
    void onPushReceived(Context context, String title, String content);
    void onPushOpened(Context context, String title, String content);
    void onPushClosed(Context context, String title, String content);
}
