/*
 * Stand-in for the navigation SDK's contract of its send-off card (the SDK's screen is not here):
 * the card's view and the listener of its type and back taps, types only.
 */
package sendoff;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavContract;

public interface SendoffContract {

    interface SendoffView<P> {
        void bind(P presenter);

        void refreshMsgView();

        void updateRefresh(boolean refreshed);

        void dismiss();

        Context getContext();

        NavContract.MainView getMainView();

        MapView getMapView();

        void stop();
    }

    interface OptionListener {
        void onTypeClick(int type);

        void onBackClick();
    }
}
