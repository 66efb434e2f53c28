/*
 * Submits the verification code for a new phone number and reacts to the server's reply. Depending
 * on the errno it finishes, returns to an earlier state, starts certification, runs a face check
 * or asks for confirmation. The face check and the dialog both lead back into submitCode, so one
 * change can take several requests. The messenger holds the old and new numbers, the codes, the
 * code type and the session id across these calls.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.ArrayList;
import java.util.List;

public class VerifyNewCodePresenter extends BaseCodePresenter {

    public VerifyNewCodePresenter(@NonNull IVerifyCodeView baseView, @NonNull Context context) {
        super(baseView, context);
    }

    /**
     * btnText is passed to the face listener as the session id and text as the access token. Only
     * a result in range stores btnText on the messenger and resubmits, without real-name or voice
     * flags. The entered code is cleared either way.
     */
    private void startFaceVerify(final String btnText, final String text) {
        FaceParam faceParam = new FaceParam();
        faceParam.setSessionId(btnText);
        faceParam.setAccessToken(text);
        faceParam.setForResult(true);
        ListenerManager.getFaceListener().startFace(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int result) {
                // results from 0 to 9 count as a passed face check
                if (result >= 0 && result < 10) {
                    // The session id must be set before resubmitting so that the next request can
                    // carry it.
                    messenger.setSessionId(btnText);
                    submitCode(false, false);
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }
                ((IVerifyCodeView) view).clearCode();
            }
        });
    }

    /**
     * Shows errorMsg with change and cancel buttons. Change resubmits the same code as a plain,
     * non-voice request, and cancel only clears the entered code.
     */
    private void showChangePhoneDialog(String errorMsg) {
        view.showDialog(null, errorMsg,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitCode(false, false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((IVerifyCodeView) view).clearCode();
                    }
                });
    }

    /**
     * Builds a SetCellParam from the messenger's earlier code, code type and both numbers, plus
     * the stored ticket, then sends it. The reply is handled by errno.
     */
    @Override
    public void submitCode(final boolean isRealName, final boolean isCurrentlyVoice) {
        // Any earlier error is cleared, and the code now in the view is saved as the new code that
        // the request reads below.
        view.setError(null);
        messenger.setNewCode(view.getCode());
        SetCellParam setCellParam = new SetCellParam(context, getScene())
                .setVoice(isCurrentlyVoice)
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setTicket(LoginStore.getInstance().getTicket())
                .setNewCode(messenger.getNewCode());

        // Both numbers go either RSA-encrypted or in plain form, never mixed, depending on the
        // global encrypt flag.
        if (LoginPreferredConfig.isEncrypt()) {
            setCellParam.setCellEncrypted(RsaEncryptUtil.encrypt(context, messenger.getCell()));
            setCellParam.setNewCellEncrypted(RsaEncryptUtil.encrypt(context, messenger.getNewCell()));
        } else {
            setCellParam.setCell(messenger.getCell());
            setCellParam.setNewCell(messenger.getNewCell());
        }

        // Extra and context parameters are filled only after every field is set.
        setCellParam.initExtraParams();
        setCellParam.fillContextParams(context);
        LoginModel.getNet(context).setCell(setCellParam, new
            LoginServiceCallback<SetCellResponse>(view) {
                @Override
                public boolean onSuccess(SetCellResponse setCellResponse) {
                    ((IVerifyCodeView) view).hideLoading();
                    // Real-name submissions report the returned errno for every reply, before the
                    // switch handles it.
                    if (isRealName){
                        new LoginOmegaUtil("tone_p_x_real_name_auth_result_sw")
                                .add("errno", setCellResponse.errno)
                          .send();
                    }
                    // Each handled errno returns true. For example, 0 saves the new number to the
                    // store and finishes the view with -1, and 41000 moves back to STATE_CODE.
                    switch (setCellResponse.errno) {
                        case 0:
                            LoginStore.getInstance().setPhone(messenger.getNewCell());
                            ((IVerifyCodeView) view).finishWithResult(-1);
                            return true;
                        case 41000:
                            VerifyNewCodePresenter.this.transform(LoginState.STATE_CODE);
                            return true;
                        case 41003:
                            // When isRealName is true this case does nothing except return true,
                            // so certification does not start a second time.
                            if (!isRealName) {
                                CertificationController.goCertification(((IVerifyCodeView) view).getBaseActivity(), messenger.getCell());
                                new LoginOmegaUtil("tone_p_x_real_name_auth_sw").send();
                            }
                            return true;
                        case 41030:
                            messenger.setSessionId(setCellResponse.sessionId);
                            // The returned session id is stored at once and again after a passing
                            // face result.
                            startFaceVerify(setCellResponse.sessionId, setCellResponse.accessToken);
                            return true;
                        case 41017:
                            // The reply's text is shown if present, otherwise its error field.
                            showChangePhoneDialog(TextUtils.isEmpty(setCellResponse.text)
                                    ? setCellResponse.error : setCellResponse.text);
                            return true;
                    }
                    ((IVerifyCodeView) view).clearCode();
                    // Any errno not listed above clears the entered code and returns false.
                    return false;
                }
            });
    }

    /**
     * The session id is cleared so a voice request does not reuse one left from a face check.
     */
    @Override
    public void onVoiceClick() {
        messenger.setSessionId(null);
        submitCode(false, true);
    }

    /**
     * The list is built once and cached, so later changes to voice support are not picked up. It
     * holds one item with id 1 when voice is supported and is empty otherwise.
     */
    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceSupported()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choiceItems;
    }

    /**
     * The countdown value is stored as the messenger's code type, and getCountdown reads it back
     * from the same field.
     */
    @Override
    public void setCountdown(int countdown) {
       messenger.setCodeType(countdown);
    }

    @Override
    public int getCountdown() {
        return messenger.getCodeType();
    }

    /**
     * This returns the new number, not the current one.
     */
    @Override
    public String getPhone() {
        return messenger.getNewCell();
    }

}
