package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

/**
 * Description:search 页面 一些状态回调
 */
public interface SearchCallback {

    /**
     * 选中poi列表中某一项时
     */
    void onPoiSelected(RpcPoi rpcPoi);


    /**
     * 搜索框文本发生改变时
     */
    void onPoiChanged(RpcPoi rpcPoi);

    /**
     * 是否有poi被选中
     *
     * @return true 有, false 没有
     */
    boolean hasPoi();

    /**
     * 是否已经准备好
     * @return true 准备好,false 没有
     */
    boolean isReady();

}
