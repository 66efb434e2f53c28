/*
 * Shows a dialog built from JSON intervene data about an end off and keeps
 * OnlineStateBusinessService's intervene state in step with it. showEndOffIntervene parses the
 * data, binds title, content and buttons, and shows it. Showing marks the state as showing, and
 * closing or canceling marks it as not showing, each time also clearing location tracks. Canceling
 * additionally sends a cancel end-off request.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 强制取消接口弹层
 */
class EndOffInterveneDialog extends KfDialog implements KfDialog.OnCloseListener {

    public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData;

    public final static float DIALOG_HEIGHT = 155;
    public static volatile boolean showFlag = false;
    public EndOffInterveneDialog(Context activity) {
        super(activity);
    }

    /**
     * Does nothing without a current AppCompatActivity; if parsing fails the dialog is still
     * shown, with nothing bound.
     */
    public static void showEndOffIntervene(String data) {
        AppCompatActivity activity = BaseRawActivity.getCurrentCompatActivity();
        if (activity == null){
            return;
        }
        EndOffInterveneDialog endOffInterveneDialog = new EndOffInterveneDialog(activity);
        endOffInterveneDialog.loadFromJson(data);
        endOffInterveneDialog.show(false);
        Logger2.getLogger().debug("showEndOffInterveneDialog--end");
    }

    public final void loadFromJson(String jsonString) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data = parseData(jsonString);
        if (data == null) {
            return;
        }
        offInterveneData = data;
        bindData(data);
        bindButtons(data);
    }

    /**
     * Any exception from Gson, such as malformed JSON, is logged and turned into null, so
     * loadFromJson skips binding.
     */
    public final OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData parseData (String jsonString) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data;
        try {
            Type typeOfT = new TypeToken<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData>(){}.getType();
            data = new Gson().fromJson(jsonString, typeOfT);
        } catch (Exception e) {
            data = null;
            Logger2.getLogger().info("deserialize jsonString to OffInterveneData has error");
        }
        return data;
    }

    public final void bindButtons(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data) {
        setRightButton(data.rightButton);
        setLeftButton(data.leftButton);
    }

    /**
     * The content text is both set on the dialog and shown as a toast.
     */
    public final void bindData(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data) {
        setTitleText(data.title);
        setContentText(data.content);
        ToastManager.getInstance().showText(data.content);
    }

    @Override
    public void show(boolean fade) {
        // The close listener is set on every show and removed once it has been told, so onClose,
        // which clears the showing state, can run only for a dialog that was shown.
        setOnCloseListener(this);
        super.show(fade);
        markShown();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onClose() {
        setOnCloseListener(null);
        dismissDialog();
    }

    @Override
    public void cancel() {
        // Sends a cancel end-off request built by EndOffParams.createCancel, then clears the
        // showing state.
        cancelEndOff();
        dismissDialog();
    }

    public final void cancelEndOff() {
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createCancel());
    }

    public void markShown() {
        updateEndOffState(true);
    }

    public void dismissDialog() {
        updateEndOffState(false);
    }

    /**
     * Static so the shared state can be updated without a dialog instance; every call, true or
     * false, also clears location tracks.
     */
    public static void updateEndOffState(boolean isShowing) {
        OnlineStateBusinessService.getInstance().getInterveneState().setShowing(isShowing);
        LocationReportBusinessService.getInstance().clearTracks();
    }

}
