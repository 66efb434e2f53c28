/*
 * Defines the contract for the listen-mode component, marked @ComponentApi so an implementation
 * can be looked up through ComponentFactory. It covers the current order id, starting and stopping
 * listening, the auto-grab switch, mode state and config, and a list of result callbacks that
 * receive message strings.
 */
package app.listenmode;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ModeSettingsService;

import java.util.ArrayList;

import componentspec.ComponentApi;

@ComponentApi
public interface ListenModeApi {

    String getOrderId();

    void setOrderId(String orderId);

    void refreshMode();

    void addResultCallback(final ResultCallback listener);

    boolean isEnabled();

    void stopListening();

    void startListening();

    /**
     * Implementations must never return null here.
     */
    @NonNull
    ModeSettingsService.ModeState getModeState();

    void setFrom(int from);

    void attachActivity(Activity activity);

    void showListenDialog(Activity activity, int tips);

    boolean isAutoGrab();

    /**
     * The callback may be null; it reports success, or an error number with a message.
     */
    void setAutoGrab(@Nullable ListenCallback callback, boolean autoGrab);

    ArrayList<ResultCallback> getResultCallbacks();

    void removeResultCallback(ResultCallback listener);

    String getDescription();

    @NonNull
    ListenModeConfig getConfig();

    interface ListenModeConfig {
        /**
         * A single-bit flag value, so it can be combined with other flags by bitwise OR and tested
         * by AND.
         */
        int FLAG_AUTO_GRAB = 0x01;

        String getLabel();

        void clear();
    }

    interface ResultCallback {
        void onResult(String message);
    }

    interface ListenCallback {
        void onSuccess();

        void onError(int errno, String message);
    }
}
