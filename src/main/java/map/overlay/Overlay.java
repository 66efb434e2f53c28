/*
 * Adds only a scale factor setter to BaseOverlay.
 */
package map.overlay;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface Overlay extends BaseOverlay {

    void setScaleFactor(float factor) throws MapNotExistApiException;

}
