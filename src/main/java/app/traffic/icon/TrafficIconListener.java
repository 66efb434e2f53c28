/*
 * Callback contract for map traffic icons: icon clicks, incoming event info, text changes and icon
 * changes, plus optional selection, onVioParkClicked and bubble-click callbacks.
 */
package app.traffic.icon;

import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.core.element.VioParkContent;

public interface TrafficIconListener {

    void onMapIconClicked(MapExtendIcon icon);

    void onEventInfo(TrafficEventInfo eventInfo);

    void onTextChanged(String iconTexts);

    /**
     * 通知图标发生变化
     */
    void onIconChanged(TrafficIcon mapTrafficIcon);

    /**
     * The three default methods do nothing, so an implementation only has to override the four
     * abstract callbacks.
     */
    default void onIconSelected(TrafficIcon icon) {

    }

    default void onVioParkClicked(VioParkContent vioParkContent) {

    }

    default void onBubbleClicked(BaseClickBubbleParam param) {

    }
}
