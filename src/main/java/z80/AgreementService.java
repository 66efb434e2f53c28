/*
 * Serves agreement requests from the SDK against the current foreground activity. An unagreed
 * protocol is shown in a privacy dialog and signed only when the user confirms. An already agreed
 * one is signed at once through the activity-scoped SignAgreementViewModel. Results reach the
 * caller only through the callback, as onAgreed, onRefused or onCancel, with onShow when the
 * dialog appears.
 */
package z80;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.AgreementContract;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.SdkUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.providerdelegate.viewmodel.SignAgreementViewModel;
import com.peltelin.driver.ui.PrivacyDialog;
import com.peltelin.driver.ui.SpeakCallback;

import kotlin.Unit;
import t00.ImplementsService;

@ImplementsService(value = AgreementContract.class)
public class AgreementService implements AgreementContract {
    @Override
    public void requestAgreement(@NonNull Protocol protocol, @NonNull Callback callback) {
        FragmentActivity fragmentActivity =
                (FragmentActivity) ContextHolder.getInstance().getCurrentActivity();
        // With no usable activity nothing can be shown, so the request is reported as refused at
        // once.
        if (SdkUtils.isActivityInvalid(fragmentActivity)) {
            callback.onRefused();
            return;
        }

        if (!protocol.agreed) {
            showAgreementDialog(fragmentActivity, protocol, callback);
        } else {
            // The provider is scoped to the activity, so repeated requests from the same activity
            // share one view model.
            SignAgreementViewModel viewModel = new ViewModelProvider(fragmentActivity).get(SignAgreementViewModel.class);
            viewModel.signAgreement(protocol.scene, protocol.docId, isSuccess ->
                    dispatchAgreement(callback, isSuccess));
        }
    }

    /**
     * Copies the protocol texts into the dialog model, then wires the two link actions and the
     * confirm and cancel buttons before showing it.
     */
    public final void showAgreementDialog(
            @NonNull FragmentActivity activity,
            @NonNull Protocol protocol,
            @NonNull Callback callback
    ) {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        PrivacyDialog.PrivacyModel model = new PrivacyDialog.PrivacyModel();
        model.title = protocol.title;
        model.content = protocol.content;
        model.linkText = protocol.linkText;
        model.privacyLinkText = protocol.privacyLinkText;
        model.agreeBtnText = protocol.agreeButton;
        model.disagreeBtnText = protocol.refuseButton;
        dialog.setModel(model);

        dialog.setSpeakCallback(new SpeakCallback() {
            @Override
            public void onLinkClick() {
                if (!TextUtil.isBlankText(protocol.linkUrl)) {
                    FragmentPageResolver.getInstance().openPage(activity, protocol.linkUrl);
                }
            }

            @Override
            public void onStart() {
                // This callback opens the privacy link URL. A blank URL does nothing.
                if (!TextUtil.isBlankText(protocol.privacyLinkUrl)) {
                    FragmentPageResolver.getInstance().openPage(activity, protocol.privacyLinkUrl);
                }
            }
        });
        dialog.setDialogListener(new KfDialog.DialogListener() {
            @Override
            public void onConfirm() {
                SignAgreementViewModel viewModel = new ViewModelProvider(activity).get(SignAgreementViewModel.class);
                // On a failed signing the dialog stays open and the caller gets onRefused. The
                // listener is still attached, so a later confirm signs and reports again.
                viewModel.signAgreement(protocol.scene, protocol.docId, isSuccess -> {
                    if (isSuccess) {
                        dialog.dismiss();
                        callback.onAgreed();
                    } else {
                        callback.onRefused();
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.show();
        // onShow is reported right after show(), before the user has acted.
        callback.onShow();
    }

    /**
     * Maps the signing result to onAgreed or onRefused and returns Unit so it can serve as the
     * Kotlin callback body.
     */
    public static Unit dispatchAgreement(Callback callback, Boolean isSuccess) {
        if (isSuccess) {
            callback.onAgreed();
        } else {
            callback.onRefused();
        }
        return Unit.INSTANCE;
    }
}
