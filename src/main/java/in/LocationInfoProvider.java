/*
 * Supplies latitude and longitude as doubles, each read with an Android Context.
 */
package in;

import android.content.Context;

public interface LocationInfoProvider {
    /**
     * 获取纬度
     */
    double getLatitude(Context context);
    /**
     * 获取经度
     */
    double getLongitude(Context context);
}
