/*
 * Reads a number from an Apollo toggle's experiment parameters. It falls back to the default when
 * the toggle is missing, not allowed or has no experiment, or when the parameter is empty or not a
 * number.
 */
package support;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The speech assistant's remote settings: a number is a parameter of a remote switch, or the
 * default while the switch is off or lacks it.
 */
public final class ConfigCenter {

    private ConfigCenter() {
    }

    public static Number getNumber(String toggleName, String key, Number defaultValue) {
        IToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null || !toggle.allow() || toggle.getExperiment() == null) {
            return defaultValue;
        }
        String value = toggle.getExperiment().getValue(key, "");
        try {
            // Parsed values come back as Double: "1.5" gives 1.5, while "abc" gives the default.
            return value.isEmpty() ? defaultValue : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
