/*
 * Base presenter that shows at most one picker dialog fragment at a time for a safety guard view
 * and tracks whether that view is attached. attached and detached swap the view and context the
 * presenter holds. showPickerDialog reads the scene parameters and event listener from the current
 * view, gives them and the subclass's dismiss listener to the dialog, and shows it through the
 * activity's support fragment manager. dismissWindow closes the dialog and drops the reference.
 */
package com.dalterio.sdk.safetyguard.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;

/**
 * MVP的P层基类，封装了Presenter的通用操作
 */
public abstract class BaseSafetyGuardViewPresenter implements SafetyGuardViewInterface.Presenter {
    protected SafetyGuardViewInterface.View mView;
    protected Context mContext;
    protected BaseDialogFragment mDialog;
    protected boolean mDetached;

    public BaseSafetyGuardViewPresenter(SafetyGuardViewInterface.View appView, Context context) {
        this.mView = appView;
        this.mContext = context;
    }

    /**
     * Counts as showing only while a dialog is held and it is set to show as a dialog; after
     * dismissWindow clears the reference this returns false.
     */
    protected boolean isPickerShowing(){
        return mDialog != null && mDialog.getShowsDialog();
    }

    protected boolean showPickerDialog(@NonNull BaseDialogFragment dialog){
        // Refuses after detached has nulled the view and context, or when the context is not a
        // FragmentActivity, because a support fragment manager is needed to show the dialog.
        if (mView == null || mContext == null || !(mContext instanceof FragmentActivity)){
            return false;
        }
        // Read into locals so the anonymous parameters object keeps returning these values even
        // after detached nulls mView.
        ISceneParameters sceneParametersCallback = mView.getParametersCallback();
        SafetyEventListener sceneEventListener = mView.getSceneEventListener();
        FragmentActivity activity = ((FragmentActivity) mContext);
        // A second request while a picker is showing returns false, so the open dialog keeps its
        // parameters.
        if (isPickerShowing()) {
            return false;
        } else {
            this.mDialog = dialog;
            mDialog.setSafetyGuardViewParameters(new SafetyGuardViewParameters() {
                @Override
                public ISceneParameters getParametersCallback() {
                    return sceneParametersCallback;
                }

                @Override
                public SafetyEventListener getSceneEventListener() {
                    return sceneEventListener;
                }

                @Override
                public OnDismissListener getOnDismissListener() {
                    // Asks the subclass each time the dialog requests the listener rather than
                    // fixing it here.
                    return getDismissListener();
                }
            });
            mDialog.show(activity.getSupportFragmentManager(), "SafetyGuardPicker");
            return true;
        }
    }

    protected abstract SafetyGuardViewParameters.OnDismissListener getDismissListener();

    @Override
    public void dismissWindow() {
        if (isPickerShowing()){
            mDialog.closeDashboard();
        }
        this.mDialog = null;
    }

    @Override
    public void dragStart() {

    }

    @Override
    public void dragEnd() {

    }

    @Override
    public void attached(SafetyGuardView safetyGuardView) {
        this.mDetached = false;
        this.mView = safetyGuardView;
        this.mContext = safetyGuardView.getContext();

    }

    @Override
    public void detached() {
        this.mDetached = true;
        this.mView = null;
        this.mContext = null;
    }

}
