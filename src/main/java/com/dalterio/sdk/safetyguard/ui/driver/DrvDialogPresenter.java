/*
 * Fetches the driver dashboard configuration for a dialog view and hands the result back to it.
 * The constructor takes the scene parameter callback and the event listener from the view's
 * parameters. getDashboardConfig sends an asynchronous Retrofit request with the common parameters
 * and the core token. A response with errno 0 is cached under the view's cache key and passed to
 * updateView, and other responses pass null. destroy drops the view reference, and the callbacks
 * check it before updating the view.
 */
package com.dalterio.sdk.safetyguard.ui.driver;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.RetrofitWrapperNode;
import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;
import com.dalterio.sdk.safetyguard.util.SgLog;
import com.dalterio.sdk.safetyguard.util.SgUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 司机详情的{@link com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface.Presenter}实现类
 */
public class DrvDialogPresenter implements BaseDialogInterface.Presenter {
    private static final String TAG = "DrvDialogPresenter";
    /**
     * Set in the constructor and set to null by destroy; the callbacks test it before calling
     * updateView.
     */
    BaseDialogInterface.View mView;
    private SafetyEventListener mSafetyEventListener;

    /** 业务数据 */
    private ISceneParameters mParameterCallback;

    /**
     * When the view has no parameters, both fields stay null and getDashboardConfig returns
     * without sending a request.
     */
    DrvDialogPresenter(BaseDialogInterface.View view) {
        mView = view;
        if (mView.getSafetyGuardViewParameters() != null) {
            mParameterCallback = mView.getSafetyGuardViewParameters().getParametersCallback();
            mSafetyEventListener = mView.getSafetyGuardViewParameters().getSceneEventListener();
        }
    }

    @Override
    public void getDashboardConfig() {
        // All three are required; if any is missing there is no network call and no view update at
        // all.
        if (mParameterCallback == null || mView==null || mSafetyEventListener == null){
            return;
        }
        Call<ApiResult<DrvDashboardResponse>> call = RetrofitWrapperNode.getInstance().getAppService()
            .getDashboardConfig(mParameterCallback.getCommonParameters(), SafetyGuardCore.getInstance().getToken());
        call.enqueue(new Callback<ApiResult<DrvDashboardResponse>>() {
            @Override
            public void onResponse(Call<ApiResult<DrvDashboardResponse>> call, Response<ApiResult<DrvDashboardResponse>> response) {
                SgLog.d(TAG, " onResponse.data=" + call.request().url());
                // Success needs a parsed body with errno 0; an HTTP error without a body and a
                // non-zero errno both take the else branch.
                if (response.body() != null && response.body().errno == 0) {

                    // 缓存DrvDashboardResponse，以便下次需要使用时获得
                    SafetyGuardCore.getInstance().setDashboardResponseToCache(SgUtil.getCacheKey(mView), response.body().data);

                    // mView is checked again because destroy may have cleared it while the request
                    // was in flight.
                    if (mView != null) {
                        mView.updateView(response.body(), false);
                    }
                } else {
                    if (response.body() != null) {
                        SgLog.e(TAG, "onSuccess error : errno : " + response.body().errno);
                    } else {
                        SgLog.e(TAG, "onSuccess error : body is null ");
                    }
                    if (mView != null) {
                        // Both failure cases pass null to the view, with the same false flag that
                        // success uses.
                        mView.updateView(null, false);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<DrvDashboardResponse>> call, Throwable t) {
                SgLog.e(TAG, " onFailure :" + t + ", url=" + call.request().url());
                if (mView != null) {

                    // On a network failure the cache decides: if a response for this view's key
                    // exists, nothing is updated and the view keeps what it shows; only without a
                    // cache does the view get null.
                    BaseDashBoardResponse baseDashBoardResponse = SafetyGuardCore.getInstance().getDashboardResponseFromCache(SgUtil.getCacheKey(mView));
                    if (baseDashBoardResponse == null) {
                        mView.updateView(null, false);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only the view reference is cleared; the enqueued call is not cancelled, so its callbacks
        // still run and rely on the null checks above.
        mView = null;
    }
}
