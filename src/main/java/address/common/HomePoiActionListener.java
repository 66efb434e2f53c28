/*
 * Callbacks from the home POI page, each carrying a SolmeLioParam except onPoiTabChanged. It
 * declares the same select, search, clear, record-switch, refresh, change and long-press methods
 * as PoiActionListener, plus the home/company switch, tab and add callbacks. It does not extend
 * PoiActionListener, so implementing one does not implement the other.
 */
package address.common;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

public interface HomePoiActionListener {
    /**
     * 选择地址，回传poi
     */
    void onPoiSelected(SolmeLioParam startSolmeLioParam, RpcPoi poi);

    /**
     * 进入搜索，传入key
     */
    void onPoiSearch(SolmeLioParam startSolmeLioParam, String key, boolean isKeyChange);


    /**
     * 清空输入框
     */
    void onPoiClear(SolmeLioParam solmeLioParam);

    /**
     * 历史记录点击
     */
    void onSearchRecordSwitch(SolmeLioParam solmeLioParam, boolean toMap, SearchRecordSwitchView view);

    /**
     * 刷新
     */
    void onPoiRefresh(SolmeLioParam startSolmeLioParam);

    /**
     * home公司开关状态变化
     */
    void onHomeSwitchChanged(SolmeLioParam solmeLioParam, boolean checked);

    /**
     * 地址变化
     */
    void onPoiChanged(SolmeLioParam solmeLioParam, RpcPoi bestRpcPoi);

    void onPoiLongPress(SolmeLioParam solmeLioParam, RpcPoi bestRpcPoi);


    /**
     * 点击了选择页的tab
     */
    void onPoiTabChanged(int position);

    /**
     * Takes the same pair of arguments as onPoiChanged and onPoiLongPress; only the method called
     * tells the events apart.
     */
    void onPoiAdded(SolmeLioParam solmeLioParam, RpcPoi bestRpcPoi);
}
