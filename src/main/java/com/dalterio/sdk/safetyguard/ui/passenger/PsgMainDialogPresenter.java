/*
 * Fetches the passenger dashboard configuration through Retrofit and hands a successful result to
 * the dialog view. The request is sent only when a parameters callback was captured at
 * construction. On errno 0 the data is stored in SafetyGuardCore's cache under the view's key and
 * then passed to updateView with the cache flag false. Failures and non-zero errno are only
 * logged. destroy drops the view reference, and the response callback checks it before updating.
 */
package com.dalterio.sdk.safetyguard.ui.passenger;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.RetrofitWrapperNode;
import com.dalterio.sdk.safetyguard.net.passenger.respone.DashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;
import com.dalterio.sdk.safetyguard.util.SgLog;
import com.dalterio.sdk.safetyguard.util.SgUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PsgMainDialogPresenter implements BaseDialogInterface.Presenter {
    private final static String TAG = "PsgMainDialogPresenter";
    BaseDialogInterface.View mView;
    private ISceneParameters mParameterCallback;

    PsgMainDialogPresenter(BaseDialogInterface.View view) {
        mView = view;
        // The parameters are read once here; if the view has none, mParameterCallback stays null
        // and every getDashboardConfig call returns early.
        if (mView.getSafetyGuardViewParameters() != null) {
            mParameterCallback = mView.getSafetyGuardViewParameters().getParametersCallback();
        }
    }

    @Override
    public void getDashboardConfig() {
        if (mParameterCallback == null || mView == null) {
            return;
        }
        // The request carries the callback's common parameters, the core's token and the host
        // app's version name.
        String versionName = SgUtil.getVersionName(SafetyGuardCore.getInstance().getContext());
        RetrofitWrapperNode.getInstance()
                .getAppService()
                .getDashboardConfig(mParameterCallback.getCommonParameters(), SafetyGuardCore.getInstance().getToken(), versionName)
                .enqueue(new Callback<ApiResult<DashboardResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResult<DashboardResponse>> call, Response<ApiResult<DashboardResponse>> response) {
                        SgLog.d(TAG, " onResponse.url=" + call.request().url());
                        SgLog.d(TAG, " onResponse.data=" + response.body());
                        // Success requires a non-null body with errno 0. The data is cached before
                        // the view null check, so it is stored even when no view will show it.
                        if (response.body() != null && response.body().errno == 0) {
                            SafetyGuardCore.getInstance().setDashboardResponseToCache(SgUtil.getCacheKey(mView), response.body().data);
                            // destroy may clear mView while the request is in flight, so the view
                            // is checked before updating.
                            if (mView != null) {
                                mView.updateView(response.body(), false);
                            }
                        } else if (response.body() != null) {
                            // Errors are only logged; the view is not notified and keeps whatever
                            // it already shows.
                            SgLog.d(TAG, "errno : " + response.body().errno + " errmsg : " + response.body().errmsg);
                        } else {
                            SgLog.e(TAG, "onSuccess error : body is null ");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<DashboardResponse>> call, Throwable t) {
                        SgLog.e(TAG, "onFailure : ", t);
                    }
                });
    }

    @Override
    public void destroy() {
        // Releasing the view lets a late response skip the update instead of touching a closed
        // dialog.
        mView = null;
    }
}
