/*
 * Its calls declare no exceptions; updateData hands the adapter a new list of TileOverlayItem.
 */
package delegate;

import com.didi.common.map.model.TileOverlayItem;

import java.util.List;

/**
 * What a map adapter does for a tile overlay: its id, new data and removal.
 */
public interface TileOverlayDelegate {

    void remove();

    void updateData(List<TileOverlayItem> items);

    String getId();
}
