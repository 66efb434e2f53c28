/*
 * Supplies the current flow's POI and phone number.
 */
package app.mapflow;

import com.sdk.poibase.model.RpcPoi;

public interface PoiProvider {
    // 当前POI信息
    RpcPoi getPoi();

    // 获取当前流程电话号码
    String getPhoneNum();

}
