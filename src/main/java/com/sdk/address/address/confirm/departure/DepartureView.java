/*
 * Declares the calls a departure-selection screen accepts: tips, toasts, dialogs and loading
 * states; results for selected or loaded POIs, recommendations and validity checks; and two
 * queries back into the screen, getString and isFragmentDetached.
 */
package com.sdk.address.address.confirm.departure;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

public interface DepartureView {

    void showTip(String tipText);

    void onDepartureUpdated(boolean isSuggest, String searchId, boolean fromSearchPage);

    void onPoiSelected(int poiIndex, RpcPoiBaseInfo poi);

    void onCommonPoiSelected(RpcCommonPoi poi);

    /** The user's home was picked as the departure (null: none). */
    void onHomePoiSelected(RpcCommonPoi poi);

    void setLoadingVisible(boolean visible);

    void setSearchEnabled(boolean searchEnabled);

    void setRefreshing(boolean isRefreshing);

    void onRpcPoiLoaded(RpcPoi rpcPoi);

    void onCommonPoiLoaded(RpcCommonPoi commonPoi);

    /**
     * endAddressId may be null, as the annotation allows.
     */
    void onCheckResult(boolean valid, @Nullable String endAddressId);

    void onRecSugLoaded(boolean isEnd, RpcRecSug rpcRecSug);

    void showTipsInfo(TipsInfo tipsInfo);

    void showTipsBar(TipsBarInfo tipsBarInfo,String endAddressId);

    void showLoadingState();

    void hideLoading();

    void showMessageDialog(String msg);

    void onEmpty();

    void refreshPoi();

    /**
     * Pairs with dismissProgressDialogV2. The flag picks the loading form of the dialog.
     */
    void showProgressDialogV2(String msg , boolean loading);

    void dismissProgressDialogV2();

    /**
     * Overloads the one-argument showToastError with an explicit isError flag.
     */
    void showToastError(String text , boolean isError);

    void showToastErrorV2(String text);

    void showToastComplete(String text);

    void showToastError(String text);

    String getString(int id);

    boolean isFragmentDetached();

    void resetView();
}
