/*
 * Base dialog fragment that loads dashboard data through a presenter made by the subclass and
 * hands results back to the subclass on the thread that created the fragment.
 * setSafetyGuardViewParameters supplies the token source, event listener and dismiss listener.
 * onActivityCreated starts the first load, and onResume reloads when mNeedRefreshData is set.
 * updateView posts the result's data to a handler, which calls onSuccess with non-null data and
 * onFailure otherwise. onDestroy drops queued results and destroys the presenter.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;
import com.dalterio.sdk.safetyguard.ui.view.AbstractDialogFragment;

import java.util.List;

public abstract class BaseDialogFragment<T> extends AbstractDialogFragment
        implements DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener, View.OnClickListener,
        AdapterView.OnItemClickListener, BaseDialogInterface.View {

    private static final int MSG_REFRESH = 101;
    /**
     * When true, the next onResume reloads the data and clears this flag.
     */
    public boolean mNeedRefreshData;
    /**
     * Becomes true once a resume-triggered reload has run and is reported to the dismiss listener
     * when the dialog closes.
     */
    private boolean mNeedRefreshSheild;
    public SafetyEventListener mSafetyEventListener;
    protected ISceneParameters mSceneParametersCallback;
    protected boolean mIsCache;
    protected int mSafetyLevel;
    protected BaseDialogInterface.Presenter mPresenter;
    protected SafetyGuardViewParameters mSafetyGuardViewParameters;
    protected List<ShieldInfo> mShieldInfos;
    private SafetyGuardViewParameters.OnDismissListener mOnDismissListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (null != msg.obj) {
                        // Unchecked cast: msg.obj is the data field of the ApiResult passed to
                        // updateView and is taken to be of type T.
                        onSuccess((T) msg.obj);
                    } else {
                        onFailure();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void onFailure(){
    }

    protected abstract void onSuccess(T result);

    public void refreshDashboardData() {
        if (this.mPresenter != null) {
            if (mSceneParametersCallback != null) {
                // Copies the scene's current token into the shared SafetyGuardCore before each
                // load; a null token is stored as empty there.
                SafetyGuardCore.getInstance().setToken(mSceneParametersCallback.getToken());
            }
            this.mPresenter.getDashboardConfig();
        }
    }

    public void closeDashboard() {
        this.dismiss();
    }

    @Override
    public void updateView(ApiResult result, boolean isCache) {
        this.mIsCache = isCache;
        // Skipped once onDestroy has nulled the handler or while the fragment is detached, so late
        // results are dropped.
        if (mHandler != null && !isDetached()) {
            Message message = mHandler.obtainMessage(MSG_REFRESH);
            if (result != null) {
                // A null result and a result with null data both end in onFailure.
                message.obj = result.data;
            } else {
                message.obj = null;
            }
            mHandler.sendMessage(message);
        }
    }

    @Override
    public SafetyGuardViewParameters getSafetyGuardViewParameters() {
        return mSafetyGuardViewParameters;
    }

    public void setSafetyGuardViewParameters(@NonNull SafetyGuardViewParameters safetyGuardViewParameters) {
        this.mSafetyGuardViewParameters = safetyGuardViewParameters;
        // Each value is read once here, so the dismiss listener is taken at this call rather than
        // when the dialog closes.
        this.mSafetyEventListener = mSafetyGuardViewParameters.getSceneEventListener();
        this.mSceneParametersCallback = mSafetyGuardViewParameters.getParametersCallback();
        this.mOnDismissListener = mSafetyGuardViewParameters.getOnDismissListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the fragment was recreated by the system without the parameters set
        // before showing, so it dismisses itself; mPresenter stays null, which makes the refresh
        // in onActivityCreated do nothing.
        if (savedInstanceState != null) {
            this.dismiss();
            return;
        }
        this.mPresenter = createPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; runs after onCreate, so the presenter already exists.
        this.refreshDashboardData();
    }

    @NonNull
    protected abstract BaseDialogInterface.Presenter createPresenter();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mSafetyEventListener != null) {
            mSafetyEventListener.onDismissDialog();
        }
        if (mOnDismissListener != null){
            // The event listener is told first; then the dismiss listener learns whether a
            // resume-triggered reload happened.
            mOnDismissListener.onDismiss(mNeedRefreshSheild);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedRefreshData) {
            // The flag is set before the reload and the request cleared after it, so each request
            // set from outside causes one reload.
            mNeedRefreshSheild = true;
            this.refreshDashboardData();
            mNeedRefreshData = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Queued results are removed before the handler is nulled, so onSuccess or onFailure
            // cannot run later from this queue.
            mHandler.removeMessages(BaseDialogFragment.MSG_REFRESH);
            mHandler = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A null listener, null list or out-of-range position throws here and is only printed,
            // so that click does nothing.
            mSafetyEventListener.onCallClick(position, mShieldInfos.get(position).clickDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
