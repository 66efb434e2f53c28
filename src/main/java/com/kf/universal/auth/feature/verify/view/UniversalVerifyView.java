/*
 * Android view that shows a verification screen, hands loading and verification to a
 * VerifyPresenter, and reports outcomes through the VerifyCallback. The host must call
 * setVerifyParam and setVerifyCallback before init, because init builds the presenter from those
 * values and immediately reads verifyParam to request channel state. init registers a local
 * broadcast receiver and inflates the layout, and onDestroy unregisters that receiver. The
 * presenter drives the screen through showProgress, hideProgress, showVerifyInfo and showError,
 * which switch between the loading, main and error layouts. External verification results arrive
 * through handleActivityResult or the broadcast receiver.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tools.utils.FastClickUtil;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息核验view
 */
public class UniversalVerifyView extends FrameLayout implements VerifyContract.View, IUniversalVerifyView {

    // 数据
    public VerifyParam verifyParam;

    /**
     * May stay null. The view's own success and failure reports check for null before calling it,
     * and initPresenter also hands it to the presenter.
     */
    public VerifyCallback verifyCallback;

    /**
     * 展示的支付方式底层数据结构
     */
    public VerifyBean.MethodBean selectedMethod;

    /**
     * presenter
     */
    public VerifyContract.Presenter presenter;

    /**
     * Assigned in bindViews. showProgress and hideProgress dereference it without a check, so they
     * rely on init having bound the views.
     */
    public UniversalLoadingStateView loadingView;

    ////////// 布局 /////////
    /**
     * 主布局
     */
    public View mainLayout;

    /**
     * 网络错误布局
     */
    public ViewGroup networkErrorLayout;

    /**
     * 标题栏
     */
    public View titleLayout;

    /**
     * 关闭按钮
     */
    public ImageView closeView;

    /**
     * 标题
     */
    public TextView mainTitleView;

    /**
     * 支付方式标题
     */
    public TextView onlineTitleView;

    /**
     * 支付方式描述
     */
    public TextView descOnlineView;

    public View infoView;

    /**
     * 核验方式view
     */
    public UniversalPayThirdView payThirdView;

    /**
     * 核验按钮
     */
    public TextView verifyButton;

    /**
     * Call before init. initPresenter passes this value to the presenter, and refreshChannelState
     * reads its productLine and isSupportCash fields without a null check.
     */
    @Override
    public void setVerifyParam(VerifyParam verifyParam) {
        this.verifyParam = verifyParam;
    }

    /**
     * Call before init so the presenter receives this callback. A callback set after init reaches
     * only the view's own reports.
     */
    @Override
    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    public UniversalVerifyView(@NonNull Context context) {
        super(context);
    }

    public UniversalVerifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returns 0 until bindViews has created payThirdView. After that it returns the list's
     * selected ID, which picks the channel for verify and for parsing in the broadcast receiver.
     */
    @Override
    public int getCheckedChannelId() {
        return payThirdView != null ? payThirdView.getSelectId() : 0;
    }

    /**
     * Assumes the view's context is an Activity. The cast throws ClassCastException for any other
     * context.
     */
    @Override
    public void close() {
        ((Activity) getContext()).finish();
    }

    /**
     * Always returns null, so callers get no Fragment from this view.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Nullable
    @Override
    public FragmentActivity getFragmentActivity() {
        // Returns the context only when it is a FragmentActivity, otherwise null.
        if (getContext() instanceof FragmentActivity) {
            return (FragmentActivity) getContext();
        }
        return null;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides everything except the loading view, including the close button and title, so the
     * screen cannot be dismissed from here while loading.
     */
    @Override
    public void showProgress() {
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Brings back the title, close button and main layout. It also removes any fail-state view
     * that showError added, so a later error builds a fresh one.
     */
    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        networkErrorLayout.removeAllViews();
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only request codes 150 and 192 are handled; every other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 150
                || requestCode == 192) {
            // On RESULT_OK the activity is finished first, then onSuccess gets the request code
            // and an empty string. Any other result code reports failure code -5 and leaves the
            // screen open.
            if (resultCode == Activity.RESULT_OK) {
                close();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(requestCode, "");
                }
            } else {
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, -5);
                }
            }
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Any earlier fail-state view is removed first, so at most one is shown. The -1 layout
        // params are MATCH_PARENT in both directions. The title and close button keep whatever
        // visibility they already had.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(View.VISIBLE);
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(buildErrorMessage(errorCode, errorMsg));
        networkErrorLayout.addView(failStateView, new FrameLayout.LayoutParams(-1, -1));
        mainLayout.setVisibility(GONE);
    }

    @Override
    public void showVerifyInfo(VerifyBean verifyBean) {
        mainTitleView.setText(verifyBean.title);
        // The loop leaves selectedMethod at the last entry. For example, with methods [A, B] only
        // B is shown. If the list is empty, the previous selectedMethod, initially null, is kept
        // and the method-specific views are not updated.
        for (VerifyBean.MethodBean method : verifyBean.payMethods ){
            selectedMethod = method;
        }

        if (null != selectedMethod) {
            onlineTitleView.setText(selectedMethod.title);
            verifyButton.setText(selectedMethod.btnMsg);
            descOnlineView.setText(HighlightUtil.highLight(selectedMethod.desc));
            // Builds the list from the method's channels with verifyBean.defaultChannel.
            // refreshPayChannels makes the same call with a clicked channel ID instead.
            List<UniversalPayItemModel> items = UniversalViewModel
                    .buildPayItems(selectedMethod.payChannelList, verifyBean.defaultChannel);
            payThirdView.setItems(items);
        }
    }

    /**
     * Same as showError; both names lead to one error page.
     */
    @Override
    public void showErrorMessage(int errorCode, String errMsg) {
        showError(errorCode, errMsg);
    }

    /**
     * 构造错误页模型
     * @return ErrorMessage 错误页模型
     */
    public final ErrorMessage buildErrorMessage(int errorCode, String errorMsg) {
        ErrorMessage errorMessage = new ErrorMessage();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic
        // network-failure string.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMessage.message =
                getResources().getString(R.string.auth_net_work_fail);
        } else {
            errorMessage.message = errorMsg;
        }
        errorMessage.errorCode = errorCode;
        // The button's click runs refreshChannelState, which asks the presenter for channel state
        // again instead of closing the screen.
        ErrorMessage.ErrorButton errorButton =
            errorMessage.new ErrorButton(getResources().getString(R.string.universal_iknow),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshChannelState();
                    }
                });
        errorMessage.confirmBtn = errorButton;
        return errorMessage;
    }

    /**
     * Undoes the receiver registration made in init.
     */
    @Override
    public void onDestroy() {
        unregisterChannelReceiver();
    }

    @Override
    public void init() {
        // The receiver is registered before the layout and presenter exist.
        registerChannelReceiver();
        initLayout();
    }

    public void initLayout() {
        // Order matters. The presenter must exist before bindViews wires clicks that call it and
        // before refreshChannelState uses it.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this);
        initPresenter();
        bindViews();
        refreshChannelState();
        Map<String, Object> params = new HashMap<>();
        params.put("is_full_screen", 0);
        OmegaUtils.trackEvent("kf_bubble_payWay_sw", params);
    }

    public final void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.init(verifyParam, verifyCallback);
    }

    public final void bindViews() {
        payThirdView = findViewById(R.id.universal_verify_method);
        // A click rebuilds the list with the clicked ID as the default channel. This dereferences
        // selectedMethod, so showVerifyInfo must already have set one.
        payThirdView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel itemModel) {
                refreshPayChannels(itemModel.id);
                Map<String, Object> params = new HashMap<>();
                params.put("pay_type", itemModel.id);
                params.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_payWay_item_ck", params);
            }
        });

        mainTitleView = findViewById(R.id.tv_title_main);
        onlineTitleView = findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeView = findViewById(R.id.iv_close);
        descOnlineView = findViewById(R.id.tv_desc_online);
        loadingView = findViewById(R.id.universal_verify_loading);

        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so verify is not sent twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                presenter.verify(getCheckedChannelId());
                Map<String, Object> params = new HashMap<>();
                params.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_payWay_ok_ck", params);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports failure -2 with the checked channel ID, then finishes the activity.
                if (verifyCallback != null) {
                    verifyCallback.onFailure(getCheckedChannelId(), -2);
                }
                close();
            }
        });
        mainLayout = findViewById(R.id.layout_main);
        networkErrorLayout = findViewById(R.id.layout_network_error);
    }

    /**
     * 支付渠道回调广播接收器
     */
    public final BroadcastReceiver channelReceiver = new BroadcastReceiver() {

        // Starts from an empty authInfo and authType -1. Any channel other than 127 or 128 skips
        // the switch and still calls onAuthResult with those defaults.
        @Override
        public void onReceive(Context context, Intent intent) {
            String authInfo = "";
            int authType = -1;
            int payChannelId = getCheckedChannelId();

            switch (payChannelId) {
                case 127:
                    // The actual result is a nested Intent under the extra key. If it or its data
                    // URI is missing, the method returns without notifying the presenter.
                    Intent wxIntent = intent.getParcelableExtra(VerifyConstant.EXTRA_INTENT);
                    if (wxIntent == null) {
                        return;
                    }
                    Uri date = wxIntent.getData();
                    if(date == null) {
                        return;
                    }
                    // getQueryParameter returns null when the key is absent, so authInfo can reach
                    // the presenter as null.
                    authInfo = date.getQueryParameter(VerifyConstant.QUERY_PARAM_KEY_OPENID);
                    authType = 1;
                    break;
                case 128:
                    Intent wallet = intent.getParcelableExtra(VerifyConstant.EXTRA_INTENT);
                    if (wallet == null) {
                        return;
                    }
                    Uri walletDate = wallet.getData();
                    if (walletDate == null) {
                        return;
                    }
                    // For example, a data URI whose query holds authCode=abc leads to
                    // onAuthResult(128, 2, "abc").
                    authInfo = walletDate.getQueryParameter("authCode");
                    authType = 2;
                    break;
            }

            presenter.onAuthResult(payChannelId, authType, authInfo);
        }
    };

    public final void registerChannelReceiver() {
        IntentFilter intentFilter = new IntentFilter(VerifyConstant.RECEIVER_ACTION_NAME);

        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(channelReceiver, intentFilter);
    }

    public final void unregisterChannelReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(channelReceiver);
    }

    /**
     * Rebuilds the channel list so defaultChannelId becomes the marked item.
     */
    public final void refreshPayChannels(int defaultChannelId) {
        List<UniversalPayItemModel> items = UniversalViewModel
                .buildPayItems(selectedMethod.payChannelList, defaultChannelId);
        payThirdView.setItems(items);
    }

    public final void refreshChannelState() {
        // Runs during init and again from the error page's button.
        presenter.setChannelEnabled(verifyParam.productLine, verifyParam.isSupportCash);
    }
}
