/*
 * Drives the verify page between the view, IVerifyApi and the caller's VerifyCallback. init, or
 * startVerify which calls it, must run before the other calls, since it creates verifyApi.
 * setChannelEnabled loads the options into verifyInfo and preselects the default channel. verify,
 * selectChannel and submitCode set or use selectedChannel, and send posts the verification.
 * Results reach the caller only through verifyCallback, and every report is skipped while it is
 * null.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.app.Activity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.kf.universal.auth.api.verify.IVerifyApi;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

import java.io.IOException;
import java.util.List;

/**
 * The cashier's verify flow: loads the ways the driver may verify (showing the loading state,
 * then the ways or the error), and verifies by the channel picked, by a third party's
 * authorization or by a code. A verification the server accepts is reported to the caller and
 * closes the page; a cancel reports -2, a failed sign or page result -5.
 */
public class VerifyPresenter implements VerifyContract.Presenter {
    /**
     * The auth type sent when a channel is verified directly, with empty auth info; submitCode
     * sends AUTH_TYPE_CODE with the code.
     */
    public static final int AUTH_TYPE_NONE = 0;
    public static final int AUTH_TYPE_CODE = 3;
    /**
     * Failure codes passed to VerifyCallback.onFailure: CODE_CANCEL from cancelChannel, and
     * CODE_FAIL for bad auth results, signing and non-OK page results.
     */
    public static final int CODE_CANCEL = -2;
    public static final int CODE_FAIL = -5;

    private static final Gson GSON = new Gson();

    public final VerifyContract.View view;
    /**
     * Starts non-null, so a null params in init still leaves a usable parameter object.
     */
    public VerifyParam verifyParam = new VerifyParam();
    public VerifyCallback verifyCallback;
    public IVerifyApi verifyApi;
    public VerifyBean verifyInfo;
    /**
     * Stays -1 until the loaded info sets the default channel or the driver picks one; submitCode
     * sends whatever is here.
     */
    public int selectedChannel = -1;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
    }

    @Override
    public void init(VerifyParam params, VerifyCallback callback) {
        if (params != null) {
            verifyParam = params;
        }
        verifyCallback = callback;
        // Each init creates a new api object from the view's context.
        verifyApi = DidiAuthFactory.createVerifyApi(view.getContext());
    }

    @Override
    public void startVerify(VerifyParam params, VerifyCallback callback) {
        init(params, callback);
        // Loads with the product line and cash flag from the params just set, or from the earlier
        // ones if params was null.
        setChannelEnabled(verifyParam.productLine, verifyParam.isSupportCash);
    }

    /**
     * Loads the ways to verify for the product line, with cash among them or not.
     */
    @Override
    public void setChannelEnabled(int productLine, boolean isSupportCash) {
        verifyParam.productLine = productLine;
        verifyParam.isSupportCash = isSupportCash;
        view.showProgress();
        verifyApi.getVerifyInfo(verifyParam, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                view.hideProgress();
                // A null response, a nonzero errno or null data each leave bean null; otherwise
                // Gson converts data from its JSON tree.
                VerifyBean bean = response != null && response.errno == 0 && response.data != null
                        ? GSON.fromJson(response.data, VerifyBean.class) : null;
                if (bean == null || bean.payMethods == null) {
                    // -1 and a null message stand for a missing response, the same values that
                    // onFailure uses.
                    view.showError(response == null ? -1 : response.errno, response == null ? null : response.errmsg);
                    return;
                }
                verifyInfo = bean;
                // Preselecting the default lets submitCode work before the driver picks a channel.
                selectedChannel = bean.defaultChannel;
                view.showVerifyInfo(bean);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideProgress();
                view.showError(-1, null);
            }
        });
    }

    @Override
    public void verify(int channelId) {
        // Stored so that a later submitCode goes to the same channel.
        selectedChannel = channelId;
        send(channelId, AUTH_TYPE_NONE, "");
    }

    @Override
    public void onAuthResult(int channelId, int authType, String authInfo) {
        // A negative auth type, or empty auth info, fails at once with CODE_FAIL and sends
        // nothing.
        if (authType < 0 || authInfo == null || authInfo.isEmpty()) {
            if (verifyCallback != null) {
                verifyCallback.onFailure(channelId, CODE_FAIL);
            }
            return;
        }
        send(channelId, authType, authInfo);
    }

    @Override
    public void submitCode(String code) {
        send(selectedChannel, AUTH_TYPE_CODE, code);
    }

    private void send(final int channelId, int authType, String authInfo) {
        view.hideProgress();
        verifyApi.verify(verifyParam, channelId, authType, authInfo, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only errno 0 counts as accepted; for any other errno the view shows it with the
                // server's message and the page stays open.
                if (response == null || response.errno != 0) {
                    view.showErrorMessage(response == null ? -1 : response.errno, response == null ? null : response.errmsg);
                    return;
                }
                if (verifyCallback != null) {
                    // data goes to the caller as its JSON text, for example {"a":1}, or as an
                    // empty string when absent. The page closes after the callback.
                    verifyCallback.onSuccess(channelId, response.data == null ? "" : response.data.toString());
                }
                view.close();
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure is shown as -1 with no message, and the page stays open.
                view.showErrorMessage(-1, null);
            }
        });
    }

    /**
     * Picks the channel at the position of the first way's list.
     */
    @Override
    public void selectChannel(int position) {
        // Nothing happens until info with at least one pay method has loaded.
        if (verifyInfo == null || verifyInfo.payMethods == null || verifyInfo.payMethods.length == 0) {
            return;
        }
        List<VerifyBean.ChannelBean> channels = verifyInfo.payMethods[0].payChannelList;
        // An out-of-range position is ignored; with channels 7 and 9, position 1 selects 9.
        if (channels != null && position >= 0 && position < channels.size()) {
            selectedChannel = channels.get(position).channelID;
        }
    }

    @Override
    public void cancelChannel(int verifyType) {
        if (verifyCallback != null) {
            // verifyType goes back as the first argument, paired with CODE_CANCEL.
            verifyCallback.onFailure(verifyType, CODE_CANCEL);
        }
    }

    /**
     * No way of verifying here asks for signing first.
     */
    @Override
    public boolean isSignRequired() {
        return false;
    }

    /**
     * Signing can't be had here: the request fails.
     */
    @Override
    public void startSign(SignInfo params, int requestCode) {
        if (verifyCallback != null) {
            // requestCode is reported in the channel argument of the failure.
            verifyCallback.onFailure(requestCode, CODE_FAIL);
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, String data) {
        if (verifyCallback == null) {
            return;
        }
        // RESULT_OK passes data through unchanged; any other result code, including a cancel,
        // reports CODE_FAIL.
        if (resultCode == Activity.RESULT_OK) {
            verifyCallback.onSuccess(requestCode, data);
        } else {
            verifyCallback.onFailure(requestCode, CODE_FAIL);
        }
    }
}
