/*
 * Manages a single station-entrance card. createView obtains its view from FlowManager under
 * "station_entrance_type" with request index 2 and attaches it hidden. loadStation passes the
 * station data, a PageScene and cardCallback to FlowManager's station card. It skips the call when
 * the station trace id and departure POI id both match the last load. cardCallback forwards card
 * actions to the current listener, and the StateCallback hides the view and reports onHidden.
 * reset clears the skip state, and clear also releases the view, the shared instance and the flag.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.element.card.station.view.StationCardParentView;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.TextUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

import anim.InterpolatorFactory;
import ui.StateCallback;
import flowstate.StateRequest;
import ui.ViewItem;
import mapflow.FlowManager;
import app.mapflow.PageScene;
import app.mapflow.PoiProvider;
import poiparam.PoiParamConverter;

public class StationEntryHelper {

    public static StationEntryHelper instance;

    /**
     * Passed to showStation on each load. Each event goes to the listener held at the time of the
     * event and is dropped when none is set.
     */
    public StationCardParentView.OnCardActionListener cardCallback = new StationCardParentView.OnCardActionListener() {
        @Override
        public void onFunctionAreaClicked(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea area) {
            if (listener != null) {
                listener.onFunctionAreaSelected(functionAreaList, area);
            }
        }

        @Override
        public void onExpandStateChanged(boolean isExpand) {
            if (listener != null) {
                listener.onExpandChanged(isExpand);
            }
        }

        @Override
        public void onCardClosed() {
            if (listener != null) {
                listener.onClose();
            }
        }
    };

    /**
     * The station_trace_id of the last load. Construction, reset and clear set it back to "empty".
     */
    public String traceId = "empty";
    public ObjectAnimator slideAnimator;
    public StationEntranceListener listener;
    /**
     * The departure POI of the last load, compared by poi_id to skip a repeated load.
     */
    public RpcPoiBaseInfo departurePoi;

    public View view;

    /**
     * Replaces the listener on every call, so a listener set earlier stops receiving card events.
     */
    public static StationEntryHelper attach(StationEntranceListener listener) {
        if (instance == null) {
            instance = new StationEntryHelper();
        }
        instance.setListener(listener);
        return instance;
    }

    public static StationEntryHelper getInstance() {
        if (instance == null) {
            instance = new StationEntryHelper();
        }
        return instance;
    }

    public void setListener(StationEntranceListener listener) {
        this.listener = listener;
    }

    public void loadStation(StationV2Info station,
                            SolmeLioParam param,
                            RpcPoiBaseInfo departurePoi,
                            Context context) {

        // 相同的起点，相同的地址卡数据，不进行重复是为
        if (this.departurePoi != null && departurePoi != null) {
            // The load is skipped only when both POIs are non-null, the stored trace id is
            // non-empty and equals the new one ignoring case, and the poi_ids also match ignoring
            // case. Example: stored "t1"/"p9" with new "T1"/"P9" returns early, while new
            // "t2"/"p9" loads again.
            if (TextUtil.isEmpty(traceId) || !traceId.equalsIgnoreCase(station.station_trace_id)) {

            } else if (this.departurePoi.poi_id.equalsIgnoreCase(departurePoi.poi_id)) {
                return;
            }
        }

        // Stored before the card is shown, so the next call compares against this load.
        this.departurePoi = departurePoi;
        traceId = station.station_trace_id;

        PageScene scene = new PageScene();
        scene.entrancePageId = param.entrancePageId;
        scene.pageId = "pickupconfirm";

        // getPoi asks DepartureController for the departure each time it is called. It returns the
        // current departure's RpcPoi, or null when there is no departure address.
        scene.sceneInfo = new PoiProvider() {
            @Override
            public RpcPoi getPoi() {
                DepartureAddress departureAddress = DepartureController.getInstance().getDepartureAddress();
                if (departureAddress == null) {
                    return null;
                }
                return departureAddress.getRpcPoi();
            }

            @Override
            public String getPhoneNum() {
                // Reads the phone number from the param passed to this load.
                return param.phoneNum;
            }
        };

        FlowManager.getInstance().obtainStationCard(context)
                .showStation(PoiParamConverter.toStationParam(param), scene, station, departurePoi, cardCallback);
    }


    public final void slideIn() {
        if (view == null) {
            return;
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        // Slides up from one view height below to 0 over 200 ms. An unmeasured view has height 0
        // and shows no movement.
        slideAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        slideAnimator.setDuration(200);
        slideAnimator.setInterpolator(InterpolatorFactory.getInstance().getDefaultInterpolator());
        slideAnimator.start();
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    // Slides in only when the view was hidden before.
    public void show() {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            FlowManager.getInstance().putFlag("station_entrance_type", true);
            slideIn();
        }
        view.setVisibility(View.VISIBLE);
    }

    // Always replays the slide-in animation.
    public void display() {
        if (view == null) {
            return;
        }

        // The flag is set only on the change from hidden to visible, but the slide runs on every
        // call. A repeat call cancels a slide still running and starts it again.
        if (view.getVisibility() != View.VISIBLE) {
            FlowManager.getInstance().putFlag("station_entrance_type", true);
        }
        view.setVisibility(View.VISIBLE);
        slideIn();
    }

    /**
     * Clears the skip state so the next loadStation always reaches showStation. It also hides the
     * view, leaving the flag and the shared instance as they were.
     */
    public void reset() {
        departurePoi = null;
        traceId = "empty";
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public static View getView(StationEntryHelper helper) {
        return helper.view;
    }

    public static StationEntranceListener getListener(StationEntryHelper helper) {
        return helper.listener;
    }

    public void createView(ViewGroup container) {
        // A second call keeps the current view and sends no new request.
        if (view != null) {
            return;
        }

        StateCallback callback = new StateCallback() {
            @Override
            public boolean canHandle() {
                return getView(StationEntryHelper.this) != null && getView(StationEntryHelper.this).getVisibility() == View.VISIBLE;
            }

            @Override
            public void onShow() {
                if (getView(StationEntryHelper.this) != null) {
                    getView(StationEntryHelper.this).setVisibility(View.GONE);
                }

                if (getListener(StationEntryHelper.this) != null) {
                    getListener(StationEntryHelper.this).onHidden();
                }
            }

            @Override
            public void onDismiss() {
                if (getView(StationEntryHelper.this) != null) {
                    // Only hides the view; the flag and the listener are untouched.
                    getView(StationEntryHelper.this).setVisibility(View.GONE);
                }
            }
        };

        StateRequest request = new StateRequest("station_entrance_type", callback);
        // The request carries index 2 when it is passed to requestView.
        request.setIndex(2);
        ViewItem pair = FlowManager.getInstance().requestView(request);
        if (pair == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        view = pair.getView();
        addToContainer(container);
        // Attached hidden, so the card appears only through show or display.
        view.setVisibility(View.GONE);
    }

    public final void addToContainer(ViewGroup container) {
        if (view == null || container == null) {
            return;
        }
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
    }

    public void clear() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // Clears the same skip state as reset before dropping the view and the shared instance.
        departurePoi = null;
        traceId = "empty";
        instance = null;
        view = null;
        FlowManager.getInstance().removeFlag("station_entrance_type");
    }

    /**
     * cardCallback calls onExpandChanged, onFunctionAreaSelected and onClose, and the
     * StateCallback's onShow calls onHidden.
     */
    public interface StationEntranceListener {
        void onExpandChanged(boolean isExpand);

        void onFunctionAreaSelected(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea area);

        void onFenceSelected(int fenceId, StationFencePoi poi);

        void onClose();

        void onHidden();
    }
}
