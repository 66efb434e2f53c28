/*
 * Callbacks that the POI page registers through VoiceAssistantManager.setPoiCallback, so the voice
 * assistant can open a suggestion page for a keyword, toggle traffic lights and pass chosen POI
 * data back.
 */
package app.vallatro.nav;

import com.didi.map.sdk.assistant.action.bean.EndPoiData;
import com.didi.nav.sdk.common.assistant.SugPageCallBack;

public interface  PoiCallback {

    boolean showSugPage(String keyword, SugPageCallBack sugPageCallBack);

    /**
     * 设置红绿灯开关
     */
    int setTrafficEnabled(boolean enabled);

    /**
     * 搜索Poi点定点
     */
    boolean onPoiSelected(EndPoiData.BaseInfo poi);
    boolean onEndPoiSelected(EndPoiData.BaseInfo destinationInfo);


}
