package com.didi.security.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.JalnoVelParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fenlavio.JalnoVelManager;
import ye.ResultCode;

/** The face check's landing page: it submits the liveness, shows the server's failure, and the exit reports it once. */
@RunWith(RobolectricTestRunner.class)
public class FppLandingActV5Test {

    @After
    public void tearDown() {
        JalnoVelManager.setCallback(null);
        JalnoVelManager.setSdkParam(null);
    }

    @Test
    public void anUnreachableServerShowsTheFailureAndTheExitReportsIt() throws Exception {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        JalnoVelParam param = new JalnoVelParam();
        param.bizType = BIZ_TYPE.TYPE_FACE;
        JalnoVelManager.setSdkParam(param);
        List<CollectResult> results = new ArrayList<>();
        JalnoVelManager.setCallback(results::add);
        FppVerifyParamV5 verifyParam = new FppVerifyParamV5();
        verifyParam.token = "t-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FppLandingActV5.class)
                .putExtra("biz_token_v5", "t-1").putExtra("paramV5", verifyParam);

        FppLandingActV5 page = Robolectric.buildActivity(FppLandingActV5.class, intent).setup().get();
        for (int i = 0; i < 500 && page.exitButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        assertEquals(ResultCode.NET_EXCEPTION.message, page.failedDescView.getText().toString());
        page.exitButton.performClick();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        assertEquals(ResultCode.NET_EXCEPTION.code, results.get(0).code);
    }
}
