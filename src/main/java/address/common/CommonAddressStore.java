/*
 * Operations on a store of common addresses: reading the cache, switching index, editing,
 * removing, searching, clearing, replacing and adding. Every method except selectIndex takes a
 * SolmeLioParam, and all of them return void, so none hands a result back directly.
 */
package address.common;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

public interface CommonAddressStore {
    //获取缓存
    void getCachedCommonAddresses(SolmeLioParam solmeLioParam);
    //切换状态
    void selectIndex(int position);
    //编辑、选择
    void updateAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi);
    //删除
    void removeAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi);
    //搜索
    void searchAddress(SolmeLioParam solmeLioParam, String key, boolean isKeyChange);
    //清空搜索
    void clearAddress(SolmeLioParam solmeLioParam);
    //地址替换
    void replaceAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi);
    //添加地址
    void addAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi);
}
