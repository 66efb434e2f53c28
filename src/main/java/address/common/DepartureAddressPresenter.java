/*
 * Drives a departure-address view: it asks an AddressDataSource for recommended or suggested POIs
 * and pushes the results, tips bars, error messages and home/company slots into a DepartureView.
 * Before each load or suggest request fires, its address type and query text are stored in a
 * LastQueryDataKey. Every async callback first drops its result if the fragment is detached or if
 * a newer query has replaced that key, so only the latest request updates the view. Deleting a
 * common POI or a common address takes a separate path: a progress dialog is shown and the outcome
 * is reported as a toast.
 */
package address.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.bottom.BottomPoiCallback;
import com.sdk.address.address.confirm.departure.DepartureView;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.util.AddressCommons;
import com.sdk.address.util.AddressTrackUtil;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.CommonAddressConverter;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RecCallback;
import datasource.AddressDataSource;
import datasource.AddressDataSourceImpl;
import validate.EmptyUtils;

import java.io.IOException;
import java.util.ArrayList;

public class DepartureAddressPresenter implements BottomAddressListener {
    private static final String TAG = "DepartureAddressPresenter";
    /**
     * Built in the constructor. It serves every network call made here and the synchronous
     * common-address lookup in handleRecommendError.
     */
    private AddressDataSource addressModel;
    private DepartureView view;
    private final Context context;
    /**
     * One key is shared by the recommend and suggest paths, so a suggest query also makes a
     * pending recommend response stale, and the reverse.
     */
    private final LastQueryDataKey lastQueryKey;

    private int queryType = -1;

    public DepartureAddressPresenter(Context context, DepartureView view, boolean isDebugDev) {
        this.context = context;
        this.view = view;
        lastQueryKey = new LastQueryDataKey();
        this.addressModel = new AddressDataSourceImpl(context, isDebugDev);
    }


    @Override
    public void loadRecommendPois(final SolmeLioParam param) {
        // The view is cleared and the tips bar emptied before the request, so old results stay
        // hidden while the new one is in flight.
        view.resetView();
        view.setLoadingVisible(false);
        view.showTipsBar(null, "");
        final long currentTimeMillis = System.currentTimeMillis();
        // The key is stored before the request starts, so the callback below can tell whether this
        // request is still the newest.
        lastQueryKey.store(param.addressType, param.query);
        AddressUtils.logDebug(TAG, "getRecommendPoiList--param.query=" + param.query
                + "--type==" + param.addressType);
        // The text is captured now because onSuggestQuery overwrites param.query, so reading
        // param.query in the callback could return a newer text.
        final String queryText = param.query;
        addressModel.fetchRecommendPois(param, new RecCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (view.isFragmentDetached()) {
                    return;
                }
                // Example: store(2, "ab") and then store(2, "abc") both run before the "ab"
                // response arrives; matches(2, "ab") is false, so that response is ignored.
                if (!lastQueryKey.matches(param.addressType, queryText)) {
                    return;
                }

                // A null body or a non-zero errno counts as a server error and goes through the
                // same fallback as a failed request.
                if (rpcRecSug == null || rpcRecSug.errno != 0) {
                    String errorMsg = view.getString(R.string.poi_one_address_fastframe_server_error_rec);
                    handleRecommendError(param, errorMsg);
                    return;
                }
                DIDILocationManager
                        .getInstance(context)
                        .getLastLocation();

                // The home/company slots are refreshed only when the caller asked for common
                // addresses.
                if (param.showCommonAddress) {
                    updateCommonAddressView(param, rpcRecSug);
                }

                // Each POI is stamped with the search_id of the response it came from.
                final ArrayList<RpcPoi> shouldShowTags = rpcRecSug.rec_poi_list;
                boolean isEmptyTags = EmptyUtils.isCollectionEmpty(shouldShowTags);
                if (!isEmptyTags) {
                    for (RpcPoi rpcPoi : shouldShowTags) {
                        rpcPoi.searchId = rpcRecSug.search_id;
                    }
                }
                if (rpcRecSug.tipsBarInfo != null) {
                    view.showTipsBar(rpcRecSug.tipsBarInfo, rpcRecSug.search_id);
                }
                view.onRecSugLoaded(true, rpcRecSug);

                view.onCheckResult(true, rpcRecSug.search_id);

                // An empty recommend list is still reported to the view first, and only then shown
                // as a search error.
                if (isEmptyTags) {
                    String errorMsg = view.getString(R.string.poi_one_address_error_search);
                    handleRecommendError(param, errorMsg);
                } else {
                    view.showLoadingState();
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (!lastQueryKey.matches(param.addressType, queryText)) {
                    return;
                }
                // The check result is reported as failed before the error path runs, for network
                // and non-network errors alike.
                view.onCheckResult(false, null);
                String errorStr;
                // Network exceptions get their own message; every other IOException gets the
                // generic error text.
                if (AddressUtils.isNetworkException(e)) {
                    errorStr = view.getString(R.string.poi_one_address_error_net);
                    handleRecommendError(param, errorStr);
                } else {
                    errorStr = view.getString(R.string.poi_one_address_error_message);
                    handleRecommendError(param, errorStr);
                }
            }
        });
    }

    /**
     * When addressType is 2 and common addresses are wanted, an error still leaves a usable
     * screen. Saved common addresses are read synchronously for the user's uid and shown, and the
     * error appears as a dialog. This branch needs param.getUserInfoCallback to be non-null. Every
     * other case reports a failed departure update.
     */
    private void handleRecommendError(SolmeLioParam param, String errorMsg) {
        if (param.addressType == 2 && param.showCommonAddress) {
            String uid = param.getUserInfoCallback.getUid();
            RpcCommon rpcCommon = addressModel.getCommonAddresses(uid);
            view.onRecSugLoaded(true, null);
            showCommonAddresses(rpcCommon);
            view.showMessageDialog(errorMsg);
            view.showLoadingState();
        } else {
            view.onDepartureUpdated(false, errorMsg, false);
        }
    }

    /**
     * 根据地址类型和控制类型决定是否显示常用地址
     *
     * @param param 参数
     */
    private void updateCommonAddressView(final SolmeLioParam param, RpcRecSug rpcRecSug) {
        // 是否显示常用地址
        boolean isShowPosition = false;
        // Type 2 always qualifies, and type 1 qualifies only with productid 259. Any explicit
        // control type set below overrides this default.
        if (param.addressType == 2) {
            isShowPosition = true;
        } else if (param.addressType == 1 && param.productid == 259) {
            isShowPosition = true;
        }
        CommonAddressControlType commonAddressControlType = param.commonAddressControlType;
        // Example: addressType 1, productid 259 and HIDE_COMMON_ADDRESS_VIEW. The default is true,
        // the control type switches it to false, and search is disabled.
        if (commonAddressControlType == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            isShowPosition = true;
        } else if (commonAddressControlType == CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW) {
            isShowPosition = false;
        }

        if (isShowPosition) {
            // The slots are built from the recommend response itself, not from a separate
            // common-address request.
            RpcCommon rpcCommon = CommonAddressConverter.buildCommonAddresses(context, rpcRecSug);
            showCommonAddresses(rpcCommon);
        } else {
            view.setSearchEnabled(false);
        }
    }

    /**
     * 展示家和公司地址
     *
     * @param rpcCommon 常用地址数据
     */
    private void showCommonAddresses(RpcCommon rpcCommon) {
        // Both slots are cleared first, so a home or company entry missing from the new data does
        // not linger from an earlier call.
        view.showLoadingState();
        view.setSearchEnabled(true);
        view.onHomePoiSelected(null);
        view.onCommonPoiSelected(null);
        // A null object, a non-zero errno or an empty list all leave both slots cleared.
        boolean isEmptyAddress = rpcCommon == null
                || rpcCommon.errno != 0
                || EmptyUtils.isCollectionEmpty(rpcCommon.commonAddresses);
        if (!isEmptyAddress) {
            for (RpcCommonPoi rpcCommonPoi : rpcCommon.commonAddresses) {
                // Entries are matched by name against localized string resources. Entries that
                // match neither name are skipped, and when two entries share a name the later one
                // wins.
                if (rpcCommonPoi != null
                        && context.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                    view.onHomePoiSelected(rpcCommonPoi);
                } else if (rpcCommonPoi != null
                        && context.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                    view.onCommonPoiSelected(rpcCommonPoi);
                }
            }
        }

    }


    @Override
    public void onPoiCommitted(SolmeLioParam param, RpcPoi poi) {
        addressModel.confirmPoi(param, poi);
    }

    @Override
    public void onPoiSelected(SolmeLioParam param, RpcPoi poi) {

    }

    @Override
    public void onPoiChanged(SolmeLioParam param, RpcPoi poi) {

    }

    @Override
    public void onSuggestQuery(SolmeLioParam param, final String query, boolean isManSearch) {
        // A null query is ignored. So is a query equal to the last stored one for the same address
        // type, which avoids a duplicate request for unchanged text.
        if (query == null || lastQueryKey.matches(param.addressType, query)) {
            return;
        }
        AddressUtils.logDebug(TAG, "getSuggestPoiList=" + query + "--type==" + param.addressType + "-param.textSearchSessionID" + param.textSearchSessionID);
        // The caller's param object is changed in place, and the manual-search flag is encoded as
        // "1" or "0".
        param.query = query;
        param.mansearch = isManSearch ? "1" : "0";
        view.resetView();
        view.setLoadingVisible(false);
        lastQueryKey.store(param.addressType, param.query);
        final long currentTimeMillis = System.currentTimeMillis();
        addressModel.fetchSuggestPois(param, new RecCallback<RpcRecSug>() {

            private void showError(String msg) {
                view.onDepartureUpdated(false, msg, false);
            }

            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (!lastQueryKey.matches(param.addressType, query)) {
                    return;
                }
                DIDILocationManager
                        .getInstance(context)
                        .getLastLocation();

                // Search is disabled on every suggest response that passes the checks, whether it
                // is empty or not.
                view.setSearchEnabled(false);

                // An empty suggestion shows a tip, carrying the search_id when a response object
                // exists.
                if (AddressCommons.isSugEmpty(rpcRecSug)) {
                    view.showTip(rpcRecSug == null ? null : rpcRecSug.search_id);
                } else {
                    // Only non-empty responses are tracked, with the query text and the response's
                    // search id.
                    AddressTrackUtil.trackIndvPickupQuery(param, query, rpcRecSug.search_id);
                    final ArrayList<RpcPoi> shouldShowTags = rpcRecSug.result;
                    if (!EmptyUtils.isCollectionEmpty(shouldShowTags)) {
                        for (RpcPoi rpcPoi : shouldShowTags) {
                            rpcPoi.searchId = rpcRecSug.search_id;
                        }
                    }
                    // The loading state and tips bar are set before the results are handed over.
                    // The false flag passed to onRecSugLoaded marks these as suggestions, not
                    // recommendations.
                    view.showLoadingState();
                    if (rpcRecSug.tipsBarInfo != null) {
                        view.showTipsBar(rpcRecSug.tipsBarInfo, rpcRecSug.search_id);
                    }
                    view.onRecSugLoaded(false, rpcRecSug);
                    view.onCheckResult(true, rpcRecSug.search_id);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (!lastQueryKey.matches(param.addressType, query)) {
                    return;
                }
                // Unlike the recommend path, a failure here only reports the error and never falls
                // back to common addresses.
                view.onCheckResult(false, null);
                String errorStr = "";
                if (AddressUtils.isNetworkException(e)) {
                    errorStr = view.getString(R.string.poi_one_address_error_net);
                    showError(errorStr);
                } else {
                    errorStr = view.getString(R.string.poi_one_address_error_message);
                    showError(errorStr);
                }
            }
        });

    }

    @Override
    public void onSuggestVisibilityChanged(@Nullable SolmeLioParam<?, ?> param, boolean isVisibleWhenConfirmed) {

    }

    @Override
    public void onSearchRecordSwitched(@Nullable SolmeLioParam<?, ?> param,
                                       boolean isHistory, @Nullable SearchRecordSwitchView view) {

    }

    @Override
    public void onPoiDetached(@Nullable SolmeLioParam<?, ?> param, @Nullable RpcPoi poi) {

    }

    @Override
    public void setQueryType(int type) {
        queryType = type;
    }

    @Override
    public void deleteCommonPoi(SolmeLioParam param, final RpcPoi poi,
                                final BottomPoiCallback callback) {
        // Without a param or a POI, the call returns without a dialog or a request.
        if (param == null || poi == null) {
            return;
        }

        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);
        addressModel.deleteCommonPoi(param, poi, new RecCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase rpcBaseResult) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // Only a non-null result with a non-zero errno is a failure, so a null result
                // still calls onDeleted.
                if (rpcBaseResult != null && rpcBaseResult.errno != 0) {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                } else {
                    if (callback != null) {
                        callback.onDeleted(poi);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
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
    public void deleteCommonAddress(@Nullable SolmeLioParam<?, ?> param,
                                    final int addressType) {
        if (param == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);
        // The param is cloned so the caller's own addressType stays unchanged when it is set to
        // the slot being deleted.
        SolmeLioParam newParam = param.clone();
        newParam.addressType = addressType;
        addressModel.deleteCommonAddress(newParam, null, new RecCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon rpcCommon) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                if (rpcCommon != null && rpcCommon.errno != 0) {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                    return;
                }
                // Type 3 clears the home slot, and any other type clears the company slot.
                if (addressType == 3) {
                    view.onHomePoiSelected(null);
                } else {
                    view.onCommonPoiSelected(null);
                }
                // Success is shown once the errno of the returned RpcCommon is zero or absent.
                view.showToastComplete(view.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // The network check uses NetworkErrorUtils here, not
                // AddressUtils.isNetworkException as on the query paths, and the two cases show
                // different toast styles.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void refreshCommonAddresses(SolmeLioParam param) {
        // Passing null runs the empty branch, which only clears both slots and enables search,
        // without fetching anything.
        showCommonAddresses(null);
    }

    /**
     * 记录最近一次查询的地址类型和文本
     */
    private static class LastQueryDataKey {
        String queryText;
        /**
         * Starting at -1 means the first stored query can only match a call that also passes -1.
         */
        int addressType = -1;

        /**
         * The type must match first, then the text is compared null-safely: two null texts match,
         * and a null against a non-null text does not.
         */
        private boolean matches(int addressType, String queryText) {
            if (this.addressType != addressType) {
                return false;
            }
            if (this.queryText != null) {
                return this.queryText.equals(queryText);
            } else {
                return queryText == null;
            }
        }

        private void store(int addressType, String queryText) {
            this.addressType = addressType;
            this.queryText = queryText;
        }

        @Override
        public String toString() {
            return "LastQueryDataKey{" +
                    "addressType=" + addressType +
                    ", queryText='" + queryText + '\'' +
                    '}';
        }
    }
}
