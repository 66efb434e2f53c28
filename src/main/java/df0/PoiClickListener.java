/*
 * Listener told which POI was clicked and its position.
 */
package df0;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;

/**
 * POI点击事件
 */
public interface PoiClickListener {
    void onPoiClick(Context context, RpcPoi poi, int position);
}
