/*
 * Implements MapSettingSpi, registered through ImplementsService, by returning a boolean read from
 * the map setting SDK for the given context.
 */
package navi.spi;

import android.content.Context;

import com.didi.map.setting.sdk.fiftyninedehiwnahj_2;

/**
 * 通过地图设置 SDK 读取开关状态
 */

@t00.ImplementsService(value = app.bridge.MapSettingSpi.class)
public class MapSettingAllowImpl implements app.bridge.MapSettingSpi {
    @Override
    public boolean isAvailable(Context context) {
        return fiftyninedehiwnahj_2.u(context).fiftyninegpdydhj();
    }
}
