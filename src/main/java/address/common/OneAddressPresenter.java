/*
 * Drives an address-picking screen by passing user actions (search, picking a POI, deleting
 * addresses, toggling the search-record switch) to AddressRepository or PoiBaseLibDataManager and
 * pushing each asynchronous result into AddressView. The three public fields are set once in the
 * constructor and shared by every callback. Most callbacks return early when the view reports its
 * fragment detached, so late responses leave the UI untouched. Home and company slots are reset
 * and refilled through applyCommonAddresses, which runs on recommendation success, on the empty or
 * failure fallback in handleEmptySearch, and from refreshCommonAddresses.
 */
package address.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.bottom.AddressDeleteCallback;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.CommonAddressConverter;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RecCallback;
import http.HttpCallback;
import poi.baselib.data.PoiBaseLibDataManager;
import repository.AddressRepository;
import repository.AddressRepositoryImpl;

import java.io.IOException;
import java.util.ArrayList;

public class OneAddressPresenter implements BottomAddressListener {
    /**
     * Read only by isShowRecommend: for address types 2 and 5 a request whose productid equals
     * this value never shows the home/company entries.
     */
    public static final int DEFAULT_PRODUCT_ID = 30022;
    public AddressRepository repository;
    public AddressView view;
    public Context context;

    /**
     * The isScreenOne flag goes only into the repository; view and context are kept for use by the
     * callbacks created later.
     */
    public OneAddressPresenter(boolean isScreenOne, Context context, AddressView view) {
        this.repository = new AddressRepositoryImpl(context, isScreenOne);
        this.view = view;
        this.context = context;
    }

    @Override
    public void onPoiChanged(@Nullable final SolmeLioParam<?, ?> requestParams,
                                                           @Nullable final RpcPoi selectedPoi) {

    }

    @Override
    public void onSearchModeChanged(@Nullable final SolmeLioParam<?, ?> requestParams,
                                                                  boolean isSearchMode) {

    }

    @Override
    public void onPoiSelected(final SolmeLioParam requestParams, final RpcPoi selectedPoi) {
        repository.fetchRecommendByPoi(requestParams, selectedPoi, new RecCallback<RpcRecSug>() {
            @Override
            public void onSuccess(@Nullable RpcRecSug result) {
                // Callbacks can arrive after the fragment is gone; touching the view then would
                // update a screen that no longer exists.
                if (view.isFragmentDetached()) {
                    return;
                }

                // A null response passes a null search id to the empty view; an empty list passes
                // the response's own id.
                if (result == null || CollectionUtils.isEmpty(result.result)) {
                    view.showEmptySearch(result == null ? null : result.search_id);
                    return;
                }

                final RpcPoi addressPoi = result.result.get(0);
                // The server's POI takes the selected POI's search id, so later tracking stays
                // tied to the search the user picked from rather than to this follow-up request.
                addressPoi.searchId = selectedPoi.searchId;

                // Types 3 and 4 are the only ones updateAddress accepts, so those POIs are stored
                // as common addresses first; that path shows the result only after the update call
                // succeeds.
                switch (requestParams.addressType) {
                    case 4:
                    case 3:
                        updateAddress(requestParams, addressPoi);
                        break;
                    default:
                        view.showAddressResult(1, addressPoi);
                }

            }

            @Override
            public void onFailure(@Nullable IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                if (NetworkErrorUtils.isNetworkError(e)) {
                    showError(view.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            // The false flag passed here matches every other setRecommendError call in the class.
            private void showError(String errMsg) {
                view.setRecommendError(false, errMsg);
            }
        });
    }

    @Override
    public void onCommonPoiEdited(@Nullable final SolmeLioParam<?, ?> requestParams,
                                                                @Nullable final RpcPoi selectedPoi) {
    }

    @Override
    public void onSearch(final SolmeLioParam requestParams, final String query, boolean isManSearch) {
        requestParams.query = query;
        requestParams.mansearch = isManSearch ? "1" : "0";
        // The list is cleared and the common-address block hidden before the request, so old
        // entries are never shown beside new results.
        view.clearRecommend();
        view.setCommonAddressVisible(false);
        view.setRecommendLoading(Boolean.FALSE);
        repository.searchPoi(requestParams, new RecCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (view.isFragmentDetached()) {
                    return;
                }

                // A null response is tracked with an empty search id instead of null.
                DestinationConfirmTracker.trackSearchInput(requestParams, query,null != rpcRecSug ? rpcRecSug.search_id : "");

                if (AddressUtils.isSugEmpty(rpcRecSug)) {
                    view.showEmptySearch(rpcRecSug == null ? null : rpcRecSug.search_id);
                    // View state values used here: 2 for an empty result, 0 after a successful
                    // load, 1 on error.
                    view.setViewState(2);
                    return;
                }
                if (!CollectionUtils.isEmpty(rpcRecSug.result)) {
                    // Each item and its base_info get the response's search id, so a later tap on
                    // any row reports the search it came from.
                    for (RpcPoi item : rpcRecSug.result) {
                        item.searchId = rpcRecSug.search_id;
                        if (item.hasBaseInfo()) {
                            item.base_info.searchId = rpcRecSug.search_id;
                        }
                    }
                }
                view.showContentView();
                // The tips bar is updated only when the response carries one.
                if (rpcRecSug.tipsBarInfo != null) {
                    view.showTipsBar(rpcRecSug.tipsBarInfo, rpcRecSug.search_id);
                }
                view.updateRecommendList(false, rpcRecSug);
                view.setRecommendLoaded(true, rpcRecSug.search_id);
                view.setViewState(0);
            }

            @Override
            public void onFailure(@Nullable IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.setRecommendLoaded(false, null);
                if (NetworkErrorUtils.isNetworkError(e)) {
                    showError(view.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String errMsg) {
                view.setRecommendError(false, errMsg);
                view.setViewState(1);
            }
        });
    }

    @Override
    public void onSearchStateChanged(int state) {

    }

    @Override
    public void loadRecommendations(final SolmeLioParam requestParams) {
        // Clears the list and the tips bar before fetching, so a slow or failed request never
        // leaves old recommendations on screen.
        view.clearRecommend();
        view.showTipsBar(null, "");
        System.currentTimeMillis();
        repository.fetchRecommendations(requestParams, new RecCallback<RpcRecSug>() {
            @Override
            public void onSuccess(@Nullable RpcRecSug result) {
                if (view.isFragmentDetached()) {
                    return;
                }

                // A null body or any non-zero errno counts as a server failure and goes to the
                // same fallback as an empty result.
                if (result == null || 0 != result.errno) {
                    handleEmptySearch(requestParams, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    return;
                }
                // The home/company slots come from this same response and are applied before the
                // list is updated.
                applyRecommendResult(requestParams, result);
                ArrayList<RpcPoi> recPoiList = result.rec_poi_list;
                if (!CollectionUtils.isEmpty(recPoiList)) {
                    for (RpcPoi item : recPoiList) {
                        item.searchId = result.search_id;
                        if (item.hasBaseInfo()) {
                            item.base_info.searchId = result.search_id;
                        }
                    }
                }

                view.updateRecommendList(true, result);
                view.setRecommendLoaded(true, result.search_id);

                // An empty rec_poi_list still updates the list and marks it loaded, then falls
                // back; for type 2 with home/company not hidden, handleEmptySearch then refills
                // those slots from the local cache.
                if (CollectionUtils.isEmpty(recPoiList)) {
                    handleEmptySearch(requestParams, view.getString(R.string.poi_one_address_error_search));
                } else {
                    view.showContentView();
                }
                // onSearch passes FALSE to this call before its request; this path passes TRUE
                // after the results are applied.
                view.setRecommendLoading(Boolean.TRUE);
            }

            @Override
            public void onFailure(@Nullable IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.setRecommendLoaded(false, null);
                if (NetworkErrorUtils.isNetworkError(e)) {
                    handleEmptySearch(requestParams, view.getString(R.string.poi_one_address_error_net));
                } else {
                    handleEmptySearch(requestParams, view
                            .getString(R.string.poi_one_address_fastframe_server_error_rec));
                }
            }

        });

    }

    @Override
    public void setSearchRecordEnabled(final SolmeLioParam requestParams,
                                       final boolean isEnable, final SearchRecordSwitchView switchView) {
        view.showProgressDialog(false);
        PoiBaseLibDataManager.getInstance().syncSearchRecordSwitch(requestParams,
                isEnable, new HttpCallback<HttpResultBase>() {
                    @Override
                    public void onSuccess(HttpResultBase result) {
                        view.dismissProgressDialog();
                        if (result != null && result.errno == 0) {
                            if (isEnable) {
                                ToastHelper.showShort(context,
                                        R.string.search_record_batch_success);
                            }
                            loadRecommendations(requestParams);

                        } else {
                            if (isEnable) {
                                ToastHelper.showShort(context,
                                        R.string.search_record_batch_open_fail);
                            } else {
                                ToastHelper.showShort(context,
                                        R.string.search_record_batch_close_fail);
                            }
                            // The switch is set to the opposite of the requested value, undoing
                            // the toggle the user just made.
                            switchView.setSwitchBtn(!isEnable);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable IOException exception) {
                        view.dismissProgressDialog();
                        switchView.setSwitchBtn(!isEnable);
                        if (isEnable) {
                            ToastHelper.showShort(context,
                                    R.string.search_record_batch_open_fail);
                        } else {
                            ToastHelper.showShort(context,
                                    R.string.search_record_batch_close_fail);
                        }
                    }
                });
    }

    @Override
    public void refreshCommonAddresses(SolmeLioParam param) {
        applyCommonAddresses(null);
    }

    public void loadCommonAddresses(SolmeLioParam param) {
        // Sets isNeedCommon to 1 on the caller's object before the request. The list is shown only
        // when common_poi is non-empty, and failures change nothing on screen.
        param.isNeedCommon = 1;
        repository.fetchCommonAddresses(param, new HttpCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (result != null) {
                    ArrayList<RpcPoi> commonPoi = result.common_poi;
                    if (commonPoi != null && commonPoi.size() > 0) {
                        view.showCommonPoiList(result.common_poi);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    @Override
    public void deleteAddress(@Nullable final SolmeLioParam<?, ?> requestParams,
                                                            final int addressType) {
        if (null == requestParams) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);

        // Works on a clone so that changing addressType does not change the caller's params, which
        // may be reused for other requests.
        SolmeLioParam newParam = requestParams.clone();
        newParam.addressType = addressType;
        repository.deleteAddressRequest(newParam, new RecCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.dismissProgressDialogV2();
                // Only a non-zero errno is an error; a null body is treated as a successful
                // delete.
                if (result != null && 0 != result.errno) {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                    return;
                }
                // Type 3 clears the home slot; any other type clears the company slot.
                if (addressType == 3) {
                    view.setHomeAddress(null);
                } else {
                    view.setCompanyAddress(null);
                }

                view.showToastComplete(view.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(@Nullable IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.dismissProgressDialogV2();
                if (NetworkErrorUtils.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void updateAddress(final SolmeLioParam requestParams,
                                                        final RpcPoi selectedPoi) {

        if (requestParams.addressType != 3 && requestParams.addressType != 4) {
            return;
        }
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);
        repository.updateCommonAddress(requestParams, selectedPoi, new RecCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                view.dismissProgressDialog();
                if (result != null && 0 != result.errno) {
                    return;
                }
                view.showAddressResult(1, selectedPoi);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
            }

        });
    }

    @Override
    public void deleteRecPoi(final SolmeLioParam requestParams,
                                                final RpcPoi selectedPoi,
                                                @Nullable final AddressDeleteCallback callback) {
        if (null == requestParams || null == selectedPoi) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);

        repository.deleteRecPoiRequest(requestParams, selectedPoi, new RecCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // A null body or errno 0 counts as deleted, and only then is the optional callback
                // told which POI was removed.
                if (result == null || 0 == result.errno) {
                    if (null != callback) {
                        callback.onDeleted(selectedPoi);
                    }
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }

            @Override
            public void onFailure(@Nullable IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.dismissProgressDialogV2();
                // Network errors use showToastError while server errors use showToastErrorV2, as
                // in deleteAddress.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }

            }
        });
    }

    // Shows the error; for address type 2 it also falls back to the locally stored common addresses.
    public final void handleEmptySearch(SolmeLioParam requestParams, String errMsg) {
        view.setRecommendError(false, errMsg);
        if (requestParams.addressType == 2
                && !requestParams.hideHomeCompany) {
            // The fallback reads cached common addresses for the current uid, with no network
            // call, and notifyDataChanged refreshes the adapter once the slots are set.
            RpcCommon localCommon = repository.getLocalCommonAddresses(requestParams.getUserInfoCallback.getUid());
            view.setCommonAddressVisible(true);
            applyCommonAddresses(localCommon);
            view.notifyDataChanged();
        }
    }

    private void applyRecommendResult(SolmeLioParam requestParams, RpcRecSug result) {
        // When the home/company block is not wanted, it is only hidden, and the slots keep
        // whatever was set before.
        if (!isShowRecommend(requestParams)) {
            view.setCommonAddressVisible(false);
            return;
        }

        RpcCommon buildCommonAddresses = CommonAddressConverter.buildCommonAddresses(view, result);
        view.setCommonAddressVisible(true);
        applyCommonAddresses(buildCommonAddresses);
    }

    // Whether the home/company entries are shown for this address type and product.
    public final boolean isShowRecommend(SolmeLioParam params) {
        // Worked cases: type 1 with hideHomeCompany false returns true from the first branch; type
        // 1 with hideHomeCompany true and productid 259 returns true from the second; type 2 with
        // productid 30022 returns false; type 5 with isGlobalRequest true returns false.
        if (params.addressType == 1 && !params.hideHomeCompany) {
            return true;
        } else if (params.addressType == 1 && params.productid == 259) {
            return true;
        } else if ((params.addressType == 2 || params.addressType == 5)
                && params.productid != DEFAULT_PRODUCT_ID
                && !params.isGlobalRequest
        ) {
            return true;
        }
        return false;
    }

    private void applyCommonAddresses(RpcCommon commonAddressInfo) {
        // Both slots are cleared first, so an errno failure, a null argument or an empty list
        // leaves home and company empty instead of keeping old values.
        view.showContentView();
        ArrayList<RpcCommonPoi> commonPoiList = null;

        view.setHomeAddress(null);
        view.setCompanyAddress(null);
        if (null != commonAddressInfo && 0 == commonAddressInfo.errno
                && !CollectionUtils.isEmpty(commonAddressInfo.commonAddresses)) {
            commonPoiList = commonAddressInfo.commonAddresses;
        }

        if (!CollectionUtils.isEmpty(commonPoiList)) {
            // Entries are matched by comparing their name with the home and company parameter
            // strings; null entries and names that match neither are skipped, and if several
            // entries match the same string, the last one wins.
            for (RpcCommonPoi rpcCommonPoi : commonPoiList) {
                if (null != rpcCommonPoi
                        && view.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                    view.setHomeAddress(rpcCommonPoi);
                } else if (null != rpcCommonPoi
                        && view.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                    view.setCompanyAddress(rpcCommonPoi);
                }
            }
        }
    }
}
