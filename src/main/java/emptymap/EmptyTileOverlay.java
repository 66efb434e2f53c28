/*
 * A tile overlay that ignores its JSON and every item update; remove does nothing and getId
 * returns an empty string.
 */
package emptymap;

import com.didi.common.map.model.TileOverlayItem;

import java.util.List;

import delegate.TileOverlayDelegate;

public class EmptyTileOverlay implements TileOverlayDelegate {

    public EmptyTileOverlay(String tag, String json) {

    }

    @Override
    public void remove() {

    }

    @Override
    public void updateData(List<TileOverlayItem> items) {

    }

    @Override
    public String getId() {

        return "";
    }
}
