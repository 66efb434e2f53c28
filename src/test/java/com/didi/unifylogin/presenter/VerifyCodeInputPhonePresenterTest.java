/*
 * Checks VerifyCodeInputPhonePresenter on the page where a user enters a new phone number.
 * NewPhonePage is a bare AbsLoginBaseFragment whose view is only the subtitle TextView and whose
 * typed number is a field the test sets. show attaches the page to
 * VerifyEmailFragmentTest.HostActivity with a messenger holding the current number 13800000000.
 * The tests cover the subtitle taken from the config API and how submitNewPhone treats the current
 * number versus a different one.
 */
package com.didi.unifylogin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.VerifyEmailFragmentTest;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeInputPhonePresenterTest {

    /** The new-phone page as its presenter sees it: the number typed in. */
    public static class NewPhonePage extends AbsLoginBaseFragment<IInputNewPhonePresenter> implements IInputNewPhoneView {
        /**
         * The number the presenter reads through getPhone; tests set it directly, separators
         * included.
         */
        String phone;

        @Override
        public IInputNewPhonePresenter createPresenter() {
            return new VerifyCodeInputPhonePresenter(this, context);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            TextView subtitle = new TextView(inflater.getContext());
            // Giving the stub view the id tv_sub_title lets code that looks up that id find it,
            // and the test reads the subtitle from this view.
            subtitle.setId(R.id.tv_sub_title);
            return subtitle;
        }

        @Override
        public String getPhone() {
            return phone;
        }

        @Override
        public LoginState getLoginState() {
            return LoginState.STATE_CODE;
        }

        @Override
        public FragmentBgStyle getBgStyle() {
            return FragmentBgStyle.DEFAULT_STYLE;
        }

        @Override
        public void refreshView() {
        }

        @Override
        public boolean isFirstPage() {
            return false;
        }
    }

    private static NewPhonePage show(VerifyEmailFragmentTest.HostActivity activity) {
        NewPhonePage page = new NewPhonePage();
        // The messenger carries the current number, handed over under ARG_MESSENGER; submitting
        // that same number is refused in the second test.
        FragmentMessenger messenger = new FragmentMessenger().setCell("13800000000");
        Bundle args = new Bundle();
        args.putSerializable(AbsLoginBaseFragment.ARG_MESSENGER, messenger);
        page.setArguments(args);
        // commitNow attaches the fragment at once, so its view and presenter exist when show
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theHostsSubtitleFromTheConfigApiShowsAndAnEmptyOneKeepsIt() {
        OneLoginFacade.getConfigApi().setSubtitleText("Enter the new number");
        // Setting an empty subtitle after a non-empty one leaves the earlier text in place, as the
        // assertion on the page shows.
        OneLoginFacade.getConfigApi().setSubtitleText("");
        try {
            NewPhonePage page = show(Robolectric.buildActivity(VerifyEmailFragmentTest.HostActivity.class).setup().get());
            assertEquals("Enter the new number", ((TextView) page.requireView()).getText().toString());
        } finally {
            // Clears the static subtitle in finally, so a failed assertion cannot leak it into
            // other tests.
            LoginPreferredConfig.setSubtitleText(null);
        }
    }

    @Test
    public void theCurrentNumberIsRefusedAndANewOneGoesToItsCodePage() {
        VerifyEmailFragmentTest.HostActivity activity =
                Robolectric.buildActivity(VerifyEmailFragmentTest.HostActivity.class).setup().get();
        NewPhonePage page = show(activity);

        // "138 0000 0000" matches the current number once its spaces are ignored, so a toast asks
        // for a new number and the host records no state change.
        page.phone = "138 0000 0000";
        page.presenter.submitNewPhone();
        assertEquals(activity.getString(R.string.login_unify_str_input_new_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.states.isEmpty());

        page.phone = "139-0000-0000";
        page.presenter.submitNewPhone();
        // "139-0000-0000" is stored without dashes as the new cell, and the host records exactly
        // one move, to STATE_NEW_CODE.
        assertEquals("13900000000", page.getFragmentMessenger().getNewCell());
        assertEquals(Collections.singletonList(LoginState.STATE_NEW_CODE), activity.states);
    }
}
