package solmelio;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Callbacks for each step of picking a POI; every call carries the select param, so one listener
 * can serve several pickers.
 */
public interface SolmeLioListener {
    /**
     * poi 被选择
     */
    void onPoiSelected(SolmeLioParam param, RpcPoi poi);

    /**
     * poi 被清除
     */
    void onPoiClear(SolmeLioParam param);

    /**
     * 输入POI
     *
     * @param content 输入的内容
     * @param isReal  是否是真实搜索
     */
    void onPoiInput(SolmeLioParam param, String content, boolean isReal);

    /**
     * 历史记录展示和折叠点击
     */
    void onSearchRecordSwitch(SolmeLioParam param, boolean packUp, SearchRecordSwitchView v);

    /**
     * 页面展示
     */
    void onPageShow(SolmeLioParam param);

    /**
     * POI 确认
     */
    void onPoiConfirm(SolmeLioParam param, RpcPoi poi);

    /**
     * POI 定位
     */
    void onPoiLocate(SolmeLioParam param, RpcPoi poi);

    /**
     * POI 聚焦
     */
    void onPoiFocus(SolmeLioParam param, RpcPoi poi);
}
