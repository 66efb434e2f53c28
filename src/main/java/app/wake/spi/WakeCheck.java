/*
 * Declares one query, isSupported, that returns a boolean answer.
 */
package app.wake.spi;

import annotations.Keep;

@Keep
public interface WakeCheck {

    boolean isSupported();
}
