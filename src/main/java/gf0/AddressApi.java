/*
 * Declares the home and company address operations: reading both addresses for a user id, updating
 * or deleting home, company or both, a batch update with a switch flag reported through a
 * callback, and access to the notifier that announces changes.
 */
package gf0;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

public interface AddressApi {

    void batchUpdateHcInfoSync(SolmeLioParam param, boolean switchOn, AddressCallback callback);

    // 获取通知器
    @NonNull
    HomeCompanyNotifier getNotifier();

    // 同时更新家和公司
    boolean updateHomeAndCompany(SolmeLioParam param, RpcPoi home, RpcPoi company);

    // 同时删除家和公司
    boolean deleteHomeAndCompany(SolmeLioParam param);

    // 单独更新家
    boolean updateHome(SolmeLioParam param, RpcPoi home);

    // 单独删除家
    boolean deleteHome(SolmeLioParam param);

    /**
     * 获取家 和 公司的地址
     *
     * @return AddressModel
     */
    @NonNull
    AddressModel getHomeAndCompany(String uid);

    boolean deleteCompany(SolmeLioParam param);

    // 单独更新公司
    boolean updateCompany(SolmeLioParam param, RpcPoi company);

}
