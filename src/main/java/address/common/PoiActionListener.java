package address.common;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Callbacks from the POI select page, each carrying the SolmeLioParam of the page that raised it.
 */
public interface PoiActionListener {
    /**
     * 选择地址，回传poi
     */
    void onPoiSelected(SolmeLioParam startSolmeLioParam, RpcPoi poi);

    /**
     * 搜索地址
     */
    void onPoiSearch(SolmeLioParam startSolmeLioParam, String key, boolean isKeyChange);


    /**
     * 清空输入框
     */
    void onPoiClear(SolmeLioParam solmeLioParam);

    /**
     * 搜索历史记录选择
     */
    void onSearchRecordSwitch(SolmeLioParam solmeLioParam, boolean toMap, SearchRecordSwitchView view);

    /**
     * 刷新
     */
    void onPoiRefresh(SolmeLioParam startSolmeLioParam);

    /**
     * 地址变化
     */
    void onPoiChanged(SolmeLioParam solmeLioParam, RpcPoi bestRpcPoi);

    /**
     * Long press on a POI, passing the current best POI.
     */
    void onPoiLongPress(SolmeLioParam solmeLioParam, RpcPoi bestRpcPoi);
}
