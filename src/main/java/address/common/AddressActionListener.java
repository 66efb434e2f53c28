/*
 * Callbacks that an address page raises for opening, selection, save, clear, edit, delete, search
 * and add. Every method takes an AddressParam except onAddressTabChanged, and all of them return
 * void.
 */
package address.common;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

/**
 * Callbacks from the address page, keyed by AddressParam rather than SolmeLioParam.
 */
public interface AddressActionListener {
    /**
     * 界面打开
     */
    void onAddressStart(AddressParam addressParam);

    /**
     * 改变选择地址方式
     */
    void onAddressIndexChanged(AddressParam addressParam, int position);

    /**
     * 选择地址，回传poi
     */
    void onAddressSelected(AddressParam solmeLioParam, RpcPoi poi);

    /**
     * Takes a callback typed on HttpResultBase, so the outcome of the save can be handed back to
     * the caller later instead of being returned.
     */
    void onAddressSave(AddressParam startAddressParam, RpcPoi bestRpcPoi, http.HttpCallback<HttpResultBase> callback);

    /**
     * 清空地址
     */
    void onAddressClear(AddressParam addressParam);

    /**
     * 点击常用地址
     */
    void onAddressToggle(AddressParam addressParam, boolean isHome);

    /**
     * 编辑地址完毕
     */
    void onAddressUpdate(AddressParam currentAddressParam, RpcPoi bestRpcPoi);

    void onAddressDeleted(AddressParam currentAddressParam, RpcPoi bestRpcPoi);

    void onAddressSearch(AddressParam addressParam, String key, boolean toMap);

    /**
     * This is the only callback that carries just a position and no AddressParam.
     */
    void onAddressTabChanged(int position);

    void onAddressAdded(AddressParam addressParam, RpcPoi bestRpcPoi);
}
