/*
 * Adds duration and interpolator setters to BaseOverlay, each declaring MapNotExistApiException.
 */
package map.overlay;

import com.didi.common.map.model.AnimationInterpolator;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface AnimationTicker extends BaseOverlay {
    void setDuration(long duration) throws MapNotExistApiException;

    void setInterpolator(AnimationInterpolator interpolator) throws MapNotExistApiException;
}
