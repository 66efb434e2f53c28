/*
 * Runs the email-check step of the login flow. createView inflates the layout, keeps the email
 * field, next button, a hint text and a vertical list, and fills the list from
 * loginParams.getExportList(). initData then puts loginParams.getHideEmailText() in the hint text.
 * refreshView wires typing to updateNextButton and wires clicks to a presenter, which
 * createPresenter picks by scene. A click reaches the presenter only when the field holds text.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.ForgetVerifyEmailPresenter;
import com.didi.unifylogin.presenter.LoginVerifyEmailPresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IVerifyEmailView;
import com.didi.unifylogin.view.adpter.EmailExportListAdapter;

/**
 * 填写邮箱Fragment
 */
public class VerifyEmailFragment extends AbsLoginBaseFragment<IVerifyEmailPresenter> implements IVerifyEmailView {

    /**
     * Assigned in createView. Until then, getEmail returns null.
     */
    public EditText emailInput;
    public LoginNextButton nextButton;
    public TextView hideEmailText;
    public RecyclerView emailExportList;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view comes back unattached and the caller adds it to the
        // container.
        View v = inflater.inflate(R.layout.login_unify_fragment_verify_email, container, false);
        emailInput = v.findViewById(R.id.et_email);
        nextButton = v.findViewById(R.id.btn_next);
        hideEmailText = v.findViewById(R.id.tv_hide_email);
        emailExportList = v.findViewById(R.id.rv_export);
        // The export list is read from loginParams once, here, when the adapter is built.
        emailExportList.setAdapter(new EmailExportListAdapter(getBaseActivity(), loginParams.getExportList()));
        emailExportList.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    @Override
    public void refreshView() {
        // Every text change re-runs the inherited updateNextButton, so the button state follows
        // the field's content.
        emailInput.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton(nextButton);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirstPage is true only for a non-empty field. With text, verifyEmail runs and
                // the confirm click is reported.
                if (isFirstPage()) {
                    presenter.verifyEmail();
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").report();

                } else {
                    // context may be null here, and the early return keeps getString from being
                    // called on it.
                    if (context == null) {
                        return;
                    }
                    // Empty field: the button label changes to an input prompt, and nothing is
                    // verified.
                    setButtonText(context.getString(R.string.login_unify_input_right_email));
                }
            }
        });
    }

    @Override
    public void initData() {
        // Base setup runs first. hideEmailText is only set in createView, so this needs the view
        // to exist.
        super.initData();
        hideEmailText.setText(loginParams.getHideEmailText());
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_EMAIL;
    }

    @Override
    public IVerifyEmailPresenter createPresenter() {
        // SCENE_FORGETPWD gets the forget-password presenter, and every other scene gets the login
        // one.
        switch (loginParams.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetVerifyEmailPresenter(this, context);
            default:
                return new LoginVerifyEmailPresenter(this, context);
        }
    }

    @Override
    public String getEmail() {
        // Returns null before createView has run, otherwise the field's current text, which may be
        // empty.
        return emailInput == null ? null : emailInput.getText().toString();
    }

    @Override
    public boolean isFirstPage() {
        String email = getEmail();
        return !TextUtil.isEmpty(email);
    }
}
