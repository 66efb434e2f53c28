package com.kf.universal.auth.feature.verify.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyPresenterTest {

    private final List<String> answers = new ArrayList<>();

    private VerifyPresenter presenter() {
        VerifyPresenter presenter = new VerifyPresenter(new VerifyContract.View() {
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public Fragment getFragment() { return null; }
            @Override public FragmentActivity getFragmentActivity() { return null; }
            @Override public void showVerifyInfo(VerifyBean verifyInfo) { }
            @Override public void showErrorMessage(int code, String msg) { answers.add("error " + code); }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void close() { answers.add("close"); }
            @Override public void showError(int verifyType, String message) { }
            @Override public void showToast(String s) { }
        });
        presenter.init(new VerifyParam(), new VerifyCallback() {
            @Override
            public void onSuccess(int channelId, String result) {
                answers.add("success " + channelId + " " + result);
            }

            @Override
            public void onFailure(int channelId, int code) {
                answers.add("failure " + channelId + " " + code);
            }
        });
        return presenter;
    }

    @Test
    public void aMissingAuthorizationACancelAndAPageResultReachTheCaller() {
        VerifyPresenter presenter = presenter();

        presenter.onAuthResult(127, 1, "");
        presenter.cancelChannel(128);
        presenter.handleResult(150, Activity.RESULT_OK, "signed");
        presenter.handleResult(192, Activity.RESULT_CANCELED, null);

        assertEquals("failure 127 -5", answers.get(0));
        assertEquals("failure 128 -2", answers.get(1));
        assertEquals("success 150 signed", answers.get(2));
        assertEquals("failure 192 -5", answers.get(3));
    }
}
