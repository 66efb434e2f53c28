/*
 * A MapComponent with a single update call that declares MapNotExistApiException.
 */
package map.overlay;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface Refreshable extends MapComponent {

    void update() throws MapNotExistApiException;
}
