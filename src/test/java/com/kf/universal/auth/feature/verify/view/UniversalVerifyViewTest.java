package com.kf.universal.auth.feature.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniversalVerifyViewTest {

    private final String backend = System.getProperty("driver.backend.url");

    @After
    public void restoreBackend() {
        if (backend == null) {
            System.clearProperty("driver.backend.url");
        } else {
            System.setProperty("driver.backend.url", backend);
        }
    }

    @Test
    public void theViewLoadsItsWaysAndShowsTheErrorWhenTheServerCannotBeReached() throws Exception {
        System.setProperty("driver.backend.url", "http://127.0.0.1:9");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalVerifyView view = new UniversalVerifyView(activity);
        activity.setContentView(view);
        view.setVerifyParam(new VerifyParam());
        final List<String> answers = new ArrayList<>();
        view.setVerifyCallback(new VerifyCallback() {
            @Override
            public void onSuccess(int channelId, String result) {
                answers.add("success " + channelId);
            }

            @Override
            public void onFailure(int channelId, int code) {
                answers.add("failure " + channelId + " " + code);
            }
        });

        view.init();
        assertEquals(View.VISIBLE, view.loadingView.getVisibility());
        assertEquals(View.GONE, view.mainLayout.getVisibility());

        long end = System.currentTimeMillis() + 10_000;
        while (view.networkErrorLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.networkErrorLayout.getVisibility());
        assertEquals(View.GONE, view.loadingView.getVisibility());
        assertTrue(answers.isEmpty());

        view.closeView.performClick();
        assertEquals("failure -1 -2", answers.get(0));
        assertTrue(activity.isFinishing());
    }
}
