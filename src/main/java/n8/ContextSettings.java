/*
 * Static pass-throughs that return the string and int values supplied by SettingsProvider.
 */
package n8;

import android.content.Context;

import settings.SettingsProvider;

public class ContextSettings {

    public static String getStringSetting(Context context) {
        return SettingsProvider.getStringValue();
    }

    public static int getIntSetting(Context context) {
        return SettingsProvider.getIntValue();
    }

}
