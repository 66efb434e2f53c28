/*
 * Stateless helpers that turn scene codes and trip-end details into decisions and display strings.
 * Scenes are the plain ints listed in Scene. resolveScene can move a trip into the canceled scene
 * based on the order statuses, resolveTitle maps a scene to a page title, and resolvePayText picks
 * the payment label.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtil;

import java.util.Iterator;

import validate.EmptyUtils;

public class TripEndController {
    public TripEndController() {
    }

    /**
     * Both this check and isDetailScene are true only for scene 1, the history detail scene.
     */
    public boolean isHistoryDetail(int scene) {
        return 1 == scene;
    }

    public boolean isDetailScene(int scene) {
        return 1 == scene;
    }

    /**
     * Returns 3 or currentScene. For example, statuses [7, 12] give 3, while [7, 5] stop at the 5
     * and keep currentScene.
     */
    public int resolveScene(int currentScene, TripEndDetail tripEndDetail) {
        // A null detail or an empty order list keeps currentScene unchanged.
        if (!(tripEndDetail == null || EmptyUtils.isCollectionEmpty(tripEndDetail.getAllOrders()))) {
            // Switch to the canceled scene only if every order has status 7, 11 or 12
            boolean needCheck = true;
            Iterator it = tripEndDetail.getAllOrders().iterator();
            while (true) {
                if (it.hasNext()) {
                    TripEndOrderInfo info = (TripEndOrderInfo) it.next();
                    // The first order with any other status ends the scan early, since one such
                    // order is enough to keep the current scene.
                    if (!(7 == info.status || 11 == info.status || 12 == info.status)) {
                        needCheck = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (needCheck) {
                return 3;
            }
        }
        return currentScene;
    }

    /**
     * A non-empty pageTitle always takes priority. Otherwise scenes 1, 2 and 3 map to fixed
     * titles, and any other scene returns null.
     */
    @Nullable
    public String resolveTitle(@NonNull Context context, @Nullable String pageTitle, int scene) {
        if (!StringUtil.isEmpty(pageTitle)) {
            return pageTitle;
        }
        switch (scene) {
            case 1:
                return context.getString(R.string.hh_main_title_trip_detail);
            case 2:
                return context.getString(R.string.hh_main_title_trip_end);
            case 3:
                return context.getString(R.string.hh_main_title_trip_canceled);
            default:
                return null;
        }
    }

    @NonNull
    public String resolvePayText(@NonNull TripEndDetail order) {
        if (!StringUtil.isEmpty(order.payTypeTxt)) {
            return order.payTypeTxt;
        }
        if (!StringUtil.isEmpty(order.payStatusTitle)) {
            return order.payStatusTitle;
        }
        Context appContext = DriverApplication.getAppContext();
        // Only isPay equal to 0 gives the waiting-for-payment text; any other value gives the paid
        // text.
        if (order.isPay == 0) {
            return appContext.getString(R.string.hh_main_trip_end_order_wait_pay);
        }
        return appContext.getString(R.string.hh_main_trip_end_order_pay);
    }
}
