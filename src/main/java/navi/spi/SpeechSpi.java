/*
 * Service interface, marked for SPI lookup, that SpeechPageRouter calls to open a page from an
 * activity.
 */
package navi.spi;

import android.app.Activity;

@spiannotation.SpiDefinition
public interface SpeechSpi {

    void navigate(Activity activity, String type, String xmlParam);
}
