/*
 * Loads a user's common addresses through CommonAddressModel and moves a CommonAddressView between
 * loading, content, empty and error states. Each network call shows a progress dialog first and
 * dismisses it in both the success and the failure callback, so the dialog does not stay up after
 * a reply. NetworkErrorUtil sorts each failure into a network error or any other error, and that
 * choice picks the toast text. When the home/company switch update is rejected or fails, the
 * switch is set to the opposite of the requested state.
 */
package address.common;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import df0.RecCallback;
import model.CommonAddressModel;

import java.io.IOException;

public class CommonAddressPresenter implements CommonAddressPresenter2 {
    public com.sdk.address.address.view.CommonAddressView view;
    /**
     * The constructor replaces this value, so it is non-null once construction finishes.
     */
    public CommonAddressModel dataSource = null;

    /**
     * b is passed through to CommonAddressModel unchanged, and the presenter does not read it.
     */
    public CommonAddressPresenter(Context context, com.sdk.address.address.view.CommonAddressView view, boolean b) {
        dataSource = new CommonAddressModel(context, b);
        this.view = view;
    }

    @Override
    public void loadCommonAddresses(SolmeLioParam solmeLioParam) {
        // A null param shows the empty view and sends no request, so no progress dialog is opened.
        if (solmeLioParam == null) {
            view.showEmptyView();
            return;
        }
        view.showProgressDialog(true);

        dataSource.fetchCommonAddresses(solmeLioParam, new RecCallback<RpcCommon>() {
                @Override
                public void onSuccess(RpcCommon rpcCommon) {
                    view.dismissProgressDialog();
                    view.showContentView();
                    // Only the value 1 turns the switch on; 0 or any other value turns it off.
                    view.setHomeCompanySwitch(rpcCommon.homeCompanySwitch == 1);
                    view.showCommonAddresses(rpcCommon.commonAddresses);
                }

                @Override
                public void onFail(IOException e) {
                    view.dismissProgressDialog();
                    // On failure the list is replaced by the empty view before the toast. A failed
                    // search by text keeps the current list instead.
                    view.showEmptyView();
                    if (NetworkErrorUtil.isNetworkError(e)) {
                        view.showToastError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        view.showToastError(view.getString(R.string.poi_one_address_error_message));
                    }
                }
            }
        );
    }

    @Override
    public void loadCommonAddressesByText(SolmeLioParam solmeLioParam, String key) {
        // Unlike loadCommonAddresses, a null param returns here without changing the view.
        if (solmeLioParam == null) {
            return;
        }
        view.showProgressDialog(true);
        dataSource.fetchCommonAddressesByText(solmeLioParam, key, new RecCallback<RpcCommon>() {
                @Override
                public void onSuccess(RpcCommon rpcCommon) {
                    view.dismissProgressDialog();
                    view.showContentView();
                    // A null reply is passed on as a null list rather than switching to the empty
                    // view.
                    view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
                }

                @Override
                public void onFail(IOException e) {
                    view.dismissProgressDialog();
                    if (NetworkErrorUtil.isNetworkError(e)) {
                        view.showToastError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        view.showToastError(view.getString(R.string.poi_one_address_error_message));
                    }
                }
            }
        );
    }

    @Override
    public void loadCachedCommonAddresses(SolmeLioParam solmeLioParam) {
        // Reads the cache by the user's uid and makes no network call; solmeLioParam must not be
        // null here.
        RpcCommon rpcCommon = dataSource.getCachedCommonAddresses(solmeLioParam.getUserInfoCallback.getUid());
        // No progress dialog is used and the content or empty state is left as it is. A cache miss
        // passes null to showCommonAddresses.
        view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
    }

    @Override
    public void updateHomeCompanySwitch(SolmeLioParam solmeLioParam, final boolean isOpen) {
        if (solmeLioParam == null) {
            return;
        }
        view.showProgressDialog(true);
        dataSource.updateHomeCompanySwitch(solmeLioParam, isOpen, new RecCallback<HttpResultBase>() {
                @Override
                public void onSuccess(HttpResultBase httpResultBase) {
                    view.dismissProgressDialog();
                    // A null result is handled like a failure: a toast is shown and the switch is
                    // reverted.
                    if (httpResultBase == null) {
                        view.showToastError(view.getString(R.string.backup_server_home_company_fail));
                        view.setHomeCompanySwitch(!isOpen);
                        return;
                    }
                    // Example: isOpen true with errno 0 leaves the switch on. isOpen true with
                    // errno 5 shows the toast and calls setHomeCompanySwitch(false).
                    if (httpResultBase.errno == 0) {
                        // 成功
                        view.setHomeCompanySwitch(isOpen);
                    } else {
                        // 失败恢复状态
                        view.showToastError(view.getString(R.string.backup_server_home_company_fail));
                        view.setHomeCompanySwitch(!isOpen);
                    }
                }

                @Override
                public void onFail(IOException e) {
                    view.dismissProgressDialog();
                    // 失败恢复状态
                    view.showToastError(view.getString(R.string.backup_server_home_company_fail));
                    view.setHomeCompanySwitch(!isOpen);
                }
            }
        );
    }

}
