/*
 * Single-method contract for starting navigation from a Context to a named latitude and longitude.
 */
package app.driverapi;

import android.content.Context;

@annotation.SdkApi
public interface NaviLauncher {
    /**
     * 发起导航的函数
     */
    void launch(Context context, double latitude, double longitude, String name);
}
