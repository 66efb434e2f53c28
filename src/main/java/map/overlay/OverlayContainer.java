/*
 * Declares a container of MapItems on top of BaseOverlay, addressed either by item object or by
 * string id. It has add, update, remove, enable, visibility and lookup calls, plus map-wide style,
 * buildings, indoor and layer switches. Most item calls return a boolean, while removeItem and
 * addItems return nothing.
 */
package map.overlay;

import com.didi.common.map.model.MapItem;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface OverlayContainer extends BaseOverlay {
    boolean setLayerVisible(String layerId, boolean visible) throws MapNotExistApiException;

    /**
     * Adding and updating both take MarkerOptions, but updateItem selects the item by id instead
     * of by object.
     */
    boolean addItem(MapItem item, MarkerOptions marker) throws MapNotExistApiException;

    boolean removeItemById(String itemId) throws MapNotExistApiException;

    boolean setItemEnabled(MapItem item, boolean enabled) throws MapNotExistApiException;

    void removeItem(MapItem item) throws MapNotExistApiException;

    void setMapStyle(String style) throws MapNotExistApiException;

    void addItems(List<MapItem> items) throws MapNotExistApiException;

    void setBuildingsEnabled(boolean enabled) throws MapNotExistApiException;

    boolean containsItem(MapItem item) throws MapNotExistApiException;

    boolean containsItemById(String itemId) throws MapNotExistApiException;

    boolean isItemVisible(MapItem item) throws MapNotExistApiException;

    boolean updateItem(String itemId, MarkerOptions marker) throws MapNotExistApiException;

    List<String> getItemIds() throws MapNotExistApiException;

    void setIndoorEnabled(boolean enabled) throws MapNotExistApiException;
}
