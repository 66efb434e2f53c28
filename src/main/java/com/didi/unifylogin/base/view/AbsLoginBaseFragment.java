/*
 * Ties the fragment lifecycle to a presenter of the generic type: the presenter is created in
 * onCreate, driven once the view exists and released in onDestroy. Every view setter looks up its
 * view afresh and does nothing when the view or id is missing, so calls made before onViewCreated
 * or after the view is gone are dropped silently. Navigation out of the page goes through goBack
 * and getBaseActivity, and data goes out through the shared messenger. Dialogs and toasts first
 * check that the page is still attached.
 */
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.customview.LoginNextButton;

/**
 * Base of the login pages. A page gets the flow's messenger from its arguments
 * (ARG_MESSENGER), makes its presenter and view, then fills the view (initData), lets the
 * presenter fill its part (initView) and binds it (refreshView). The shared setters work on the
 * views with the ids the pages' layouts use (tv_title, tv_sub_title, btn_next) and on the hosting
 * activity.
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment implements ILoginBaseFragment {
    /**
     * The launching code stores the serialized FragmentMessenger under this key in the arguments,
     * and onCreate reads it back.
     */
    public static final String ARG_MESSENGER = "login_messenger";

    /**
     * Created once in onCreate through createPresenter; later uses check for null in case a
     * subclass returns none.
     */
    public P presenter;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside attachment; showToast checks
     * for that.
     */
    public Context context;
    /**
     * Never null after onCreate, because a missing messenger is replaced by an empty one.
     */
    public FragmentMessenger loginParams;

    /**
     * Starts true and is only stored and returned here.
     */
    private boolean cancelable = true;
    private boolean loading;
    /**
     * Read in onResume to decide whether to raise the keyboard.
     */
    private boolean keyboardAutoShow;
    /**
     * When set, goBack runs this listener instead of the activity's back handling.
     */
    private View.OnClickListener backListener;

    /**
     * Called once from onCreate, before any view exists, so the presenter must not touch views
     * when it is constructed.
     */
    public abstract P createPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // An argument of another type under ARG_MESSENGER would throw ClassCastException here.
        loginParams = args != null ? (FragmentMessenger) args.getSerializable(ARG_MESSENGER) : null;
        if (loginParams == null) {
            loginParams = new FragmentMessenger();
        }
        // The presenter is created after loginParams is filled, so a presenter reading the
        // messenger finds it set.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the views exist, so find works: initData fills from the messenger, then the
        // presenter's initView, then refreshView binds.
        initData();
        if (presenter != null) {
            presenter.initView();
        }
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is raised only when setKeyboardAutoShow(true) was called and focus already
        // rests on an EditText. SHOW_IMPLICIT lets the system decline.
        View focus = getView() != null ? getView().findFocus() : null;
        if (keyboardAutoShow && focus instanceof EditText) {
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so the context is gone once the page is detached.
        context = null;
    }

    /** Fills the page's views from the messenger. */
    public void initData() {
    }

    /** After each input the next button shows its own label again. */
    public void updateNextButton(LoginNextButton nextButton) {
        if (nextButton != null) {
            // Brings back the button's own label after each input, e.g. after it showed countdown
            // seconds.
            nextButton.restoreLabel();
        }
    }

    private <T extends View> T find(int id) {
        // Returns null before the view is created or after it is destroyed, and callers treat null
        // as nothing to do. The generic cast is unchecked: a view of the wrong type for the id
        // throws ClassCastException at the caller's assignment.
        return getView() != null ? getView().findViewById(id) : null;
    }

    private void setText(int id, CharSequence text) {
        TextView view = find(id);
        if (view != null) {
            view.setText(text);
            // Null or empty text hides the view with GONE so it takes no space; any other text
            // shows it.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        setText(R.id.tv_title, title);
    }

    @Override
    public void setTitleRes(int resId) {
        // getString needs the fragment attached and throws IllegalStateException otherwise.
        setTitle(getString(resId));
    }

    @Override
    public void setIconRes(int iconId) {
        View icon = find(R.id.iv_icon);
        if (icon != null) {
            // Sets the view's background, not an image source.
            icon.setBackgroundResource(iconId);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        setText(R.id.tv_sub_title, subtitle);
    }

    @Override
    public void setMessage(CharSequence message) {
        // setMessage and setTip both write the subtitle view, so the last call wins.
        setSubtitle(message);
    }

    @Override
    public void setButtonText(String buttonText) {
        TextView button = find(R.id.btn_next);
        if (button != null) {
            // Unlike setText, an empty label leaves the button visible.
            button.setText(buttonText);
        }
    }

    @Override
    public void setRightTextRes(int resId) {
        // The pages built here have no right-hand title text.
    }

    @Override
    public void setRightClickListener(View.OnClickListener clickListener) {
    }

    @Override
    public void setRightVisible(boolean visible) {
    }

    @Override
    public void setInputHint(String inputHint) {
        // findInput returns the first EditText depth-first, so on a page with several inputs only
        // the first is affected.
        EditText input = findInput(getView());
        if (input != null) {
            input.setHint(inputHint);
        }
    }

    @Override
    public void setPhoneNumber(String phone) {
        // Writes only into the messenger, not into any view, so the next page receives the number.
        loginParams.setCell(phone);
    }

    @Override
    public void setErrorText(String errorText) {
        EditText input = findInput(getView());
        if (input != null) {
            // A null text clears the error.
            input.setError(errorText);
        }
    }

    @Override
    public void setLeftText(String leftText) {
    }

    @Override
    public void setInputType(int type) {
        EditText input = findInput(getView());
        if (input != null) {
            input.setInputType(type);
        }
    }

    @Override
    public void setHint(String errorHint) {
        // Shows the text as the input's error, like setErrorText.
        setErrorText(errorHint);
    }

    @Override
    public void setBackListener(View.OnClickListener backListener) {
        // A null listener brings back the activity's back handling.
        this.backListener = backListener;
    }

    @Override
    public void setCountdownText(int sec) {
        // Shows the seconds as the button label, e.g. 59 becomes "59"; updateNextButton's
        // restoreLabel brings back the own label.
        setButtonText(String.valueOf(sec));
    }

    @Override
    public void setTip(CharSequence tip) {
        setSubtitle(tip);
    }

    @Override
    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view frees its space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNextEnabled(boolean nextEnabled) {
        View button = find(R.id.btn_next);
        if (button != null) {
            button.setEnabled(nextEnabled);
        }
    }

    @Override
    public boolean isButtonEnabled() {
        // False when the page has no view or no btn_next.
        View button = find(R.id.btn_next);
        return button != null && button.isEnabled();
    }

    @Override
    public void showDialog(String message, String cancel_text, String ok_text, String title,
                           View.OnClickListener cancel_listener, View.OnClickListener ok_listener) {
        // Skips pages that are detached or in a finishing activity, where requireContext would
        // throw or the dialog would have no window.
        if (!isValid()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel_text, (d, w) -> {
                    if (cancel_listener != null) {
                        // The listeners receive a null view, so they must not read their argument.
                        cancel_listener.onClick(null);
                    }
                })
                .setPositiveButton(ok_text, (d, w) -> {
                    if (ok_listener != null) {
                        ok_listener.onClick(null);
                    }
                })
                .show();
    }

    @Override
    public void showOptionDialog(String message, String confirmText, String cancelText, View.OnClickListener clickListener) {
        // The arguments are reordered: confirmText becomes the positive button and cancelText the
        // negative one, with no title. The cancel button then only closes the dialog.
        showDialog(message, cancelText, confirmText, null, null, clickListener);
    }

    @Override
    public boolean isKeyboardShown() {
        Context ctx = getContext();
        // An approximation: it reports whether the focused editor accepts text, not whether the
        // keyboard is visible.
        return ctx != null && ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText();
    }

    @Override
    public void goBack() {
        if (backListener != null) {
            backListener.onClick(getView());
        } else if (getActivity() != null) {
            // Without a listener, the dispatcher runs the enabled back callbacks or else the
            // activity's default back behaviour.
            getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public AbsLoginBaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // Null when the page is hosted elsewhere, in which case LoginFragmentManager does not
        // switch state.
        return activity instanceof AbsLoginBaseActivity ? (AbsLoginBaseActivity) activity : null;
    }

    @Override
    public FragmentMessenger getFragmentMessenger() {
        // Returns the same object the page holds, so edits made through it reach the next page.
        return loginParams;
    }

    @Override
    public void showToast(String info) {
        // Does nothing when detached or when the text is null or empty.
        if (context != null && !TextUtils.isEmpty(info)) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setSoftInputMode(int mode) {
        Activity activity = getActivity();
        if (activity != null) {
            // A negative mode, e.g. -1, becomes SOFT_INPUT_STATE_UNSPECIFIED.
            activity.getWindow().setSoftInputMode(mode < 0 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED : mode);
        }
    }

    @Override
    public void clearInput() {
        EditText input = findInput(getView());
        if (input != null) {
            // Clears only the first input that findInput reaches.
            input.setText("");
        }
    }

    /**
     * A recursive depth-first search: for a layout holding a group with an EditText, followed by a
     * second EditText, the one inside the group is returned.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText input = findInput(group.getChildAt(i));
                if (input != null) {
                    return input;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // Stricter than isAttached: the hosting activity must also exist and not be finishing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public void setKeyboardAutoShow(boolean autoShow) {
        keyboardAutoShow = autoShow;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void dismissLoading() {
        // Ends loading, which enables the next button again.
        setLoading(false);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // While loading, the next button is disabled against a second submit. Ending the load
        // enables it, whatever state it had before.
        setNextEnabled(!loading);
    }
}
