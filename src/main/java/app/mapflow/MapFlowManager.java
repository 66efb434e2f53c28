/*
 * Keeps, in one shared instance, the state of two map flows keyed by name: "departure_rec_type"
 * and "station_entrance_type". Each name has a FlowConfig, a ViewItem and one lazily created card
 * view. Callers get a card from the obtain methods, register its config through bindFlow, which
 * attaches the card to the flow's ViewItem, and report visibility with setFlowShown. applyFlow and
 * applyDefaults let a config's StateCallback dismiss a flow it can handle. Otherwise they tear the
 * flow down through clearFlowView, which drops the card and removes both map entries for that
 * name.
 */
package app.mapflow;

import android.content.Context;

import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.card.station.view.StationCardParentView;

import java.util.HashMap;
import java.util.Map;

import app.mapflow.model.FlowConfig;
import ui.StateCallback;
import ui.ViewItem;
import ui.ViewListener;

public class MapFlowManager {
    // Map<FlowName, ViewItem>
    public Map<String, ViewItem> flowStates = new HashMap<String, ViewItem>();

    /**
     * Holds the config registered per flow name by bindFlow; a missing entry makes applyFlow clear
     * that flow.
     */
    public Map<String, FlowConfig> flowConfigs = new HashMap<String, FlowConfig>();

    // 事件监听
    public ViewListener listener;

    /**
     * Created lazily by the obtain methods and set back to null by clearFlowView, so the next
     * obtain after a clear builds a new view.
     */
    public DepartureRecCardView departureRecCard;
    public StationCardParentView stationCardView;


    public void applyDefaults() {
        applyFlow("station_entrance_type");
        applyFlow("departure_rec_type");
    }


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MapFlowManager getInstance() {
        if (instance == null) {
            instance = new MapFlowManager();
        }
        return instance;
    }

    /**
     * Returns false when the name has no config or the config has no callback; otherwise returns
     * the callback's canHandle answer.
     */
    public boolean isFlowHandled(String flowName) {
        FlowConfig flowConfig = getFlowConfig(flowName);
        if (flowConfig != null && flowConfig.getCallback() != null) {
            return flowConfig.getCallback().canHandle();
        }
        return false;
    }


    public void applyFlow(String fName) {
        FlowConfig config = getFlowConfig(fName);
        if (config == null) {
            clearFlowView(fName);
        } else {
            StateCallback callback = config.getCallback();
            if (callback == null) {
                clearFlowView(fName);
            } else {
                // Only a callback that can handle the flow is asked to dismiss it, and the card is
                // kept; in every other case the flow's card and map entries are cleared.
                if (callback.canHandle()) {
                    callback.onDismiss();
                } else {
                    clearFlowView(fName);
                }
            }
        }
    }

    /**
     * set ViewListener
     *
     * @param listener Impl class of the ViewListener interface
     */
    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * 清除当前流程显示的view 如出发推荐卡片 点亮上车点卡片
     */
    public void clearFlowView(String fName) {
        // Map entries are removed only while the card exists, but the field is nulled either way;
        // names other than the two flows do nothing.
        switch (fName) {
            case "departure_rec_type":
                if (departureRecCard != null) {
                    departureRecCard.clearAnimation();
                    removeFlow("departure_rec_type");
                }
                departureRecCard = null;
                break;
            case "station_entrance_type":
                if (stationCardView != null) {
                    stationCardView.clearAnimation();
                    removeFlow("station_entrance_type");
                }
                stationCardView = null;
                break;
            default:
                break;
        }
    }

    public boolean isStationEntranceShown() {
        boolean canhandle = isFlowHandled("station_entrance_type");
        // True only if the station card exists, its fiftyninehdpar check passes and a registered
        // callback can handle the station flow.
        return (stationCardView != null && stationCardView.fiftyninehdpar()) && canhandle;
    }

    /**
     * 清 view
     */
    public void clearFlowViews() {
        // 清除推荐卡片
        clearFlowView("departure_rec_type");
        clearFlowView("station_entrance_type");
    }

    /**
     * 绑定流程 view
     */
    public ViewItem bindFlow(FlowConfig config) {
        // The config replaces any earlier one under the same name, while an existing ViewItem is
        // reused, so rebinding returns the same item.
        flowConfigs.put(config.getName(), config);
        if (!flowStates.containsKey(config.getName())) {
            ViewItem viewItem = new ViewItem(config.getName());
            flowStates.put(config.getName(), viewItem);
        }
        ViewItem item = flowStates.get(config.getName());
        if ("departure_rec_type".equals(config.getName())) {
            if (departureRecCard != null) {
                departureRecCard.setMapFlowInputConfig(config);
                item.setView(departureRecCard);
            }
        }

        if ("station_entrance_type".equals(config.getName())) {
            if (stationCardView != null) {
                // The station card is attached only for index 0 or 2, passing that index to
                // fiftyninedybylz with true for 0 and false for 2; any other index leaves the item
                // without the card.
                if (config.getIndex() == 0) {
                    stationCardView.fiftyninedybylz(0, true);
                    stationCardView.setMapFlowInputConfig(config);
                    item.setView(stationCardView);
                } else if (2 == config.getIndex()) {
                    stationCardView.fiftyninedybylz(2, false);
                    stationCardView.setMapFlowInputConfig(config);
                    item.setView(stationCardView);
                }
            }
        }
        return item;
    }

    public final void removeFlow(String name) {
        if (flowStates != null) {
            // Breaking right after remove stops iteration over a key set that has just changed; at
            // most one key can match, since map keys are unique.
            for (String k : flowStates.keySet()) {
                if (name.equals(k)) {
                    flowStates.remove(k);
                    break;
                }
            }
        }
        if (flowConfigs != null) {
            for (String k : flowConfigs.keySet()) {
                if (name.equals(k)) {
                    flowConfigs.remove(k);
                    break;
                }
            }
        }
    }


    public StationCardParentView obtainStationCard(Context context) {
        if (stationCardView == null) {
            stationCardView = new StationCardParentView(context);
        }
        return stationCardView;
    }

    public DepartureRecCardView obtainDepartureRecCard(Context context) {
        if (departureRecCard == null) {
            departureRecCard = new DepartureRecCardView(context);
        }
        return departureRecCard;
    }


    public String getStationBubbleText() {
        // Returns an empty string when no station card exists.
        return stationCardView != null ? stationCardView.getBubbleText() : "";
    }


    /**
     * set flow view shown flag
     */
    public void setFlowShown(String flowName, boolean isShown) {
        switch (flowName) {
            case "departure_rec_type":
                // The departure branch does nothing unless a listener is set; onShowCard may
                // receive a null card. The station branch acts only when shown and the card
                // exists.
                if (!isShown) {
                    if (listener != null) {
                        listener.onReset();
                        if (departureRecCard != null) {
                            departureRecCard.fiftyninedybylz();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onShowCard(departureRecCard);
                        if (departureRecCard != null) {
                            departureRecCard.fiftyninendqqf();
                        }
                    }
                }
                break;
            case "station_entrance_type":
                if (isShown && stationCardView != null) {
                    stationCardView.fiftyninewsdremq();
                }
                break;
            default:
                break;
        }
    }

    public FlowConfig getFlowConfig(String fName) {
        return flowConfigs.get(fName);
    }

    /**
     * The shared instance that getInstance creates and returns.
     */
    public static MapFlowManager instance;
}
