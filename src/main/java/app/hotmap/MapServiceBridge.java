package app.hotmap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapApi;
import com.didi.sdk.business.api.MapServiceProvider;

import serviceapi.ServiceInterface;

/**
 * Service contract. MapServiceDelegate forwards every call to the implementation registered for
 * this interface.
 */
@ServiceInterface
public interface MapServiceBridge {

    void initialize(Context context);

    @NonNull
    MapApi.MapConfig getMapConfig();

    void bindMap(FragmentActivity activity, MapServiceProvider.NavInfo bundle);

    void openMap(FragmentActivity activity, MapServiceProvider.NavInfo bundle,
                 StateListener listener, ServiceCallback callback);

    /**
     * Takes the same arguments as openMap, plus a DismissListener.
     */
    void openMapWithCallback(FragmentActivity activity, MapServiceProvider.NavInfo bundle,
                             StateListener listener, ServiceCallback callback,
                             final DismissListener dismissListener);

    interface StateListener {
        void onShow();

        void onHide();

        void onResume();

        void onPause();
    }

    interface ServiceCallback {
        void onSuccess();

        void onFailure();
    }

    interface DismissListener {
        void onDismiss();
    }
}
