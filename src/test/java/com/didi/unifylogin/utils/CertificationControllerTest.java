package com.didi.unifylogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CertificationControllerTest {

    @After
    public void tearDown() {
        ListenerManager.setWebViewListener(null);
    }

    @Test
    public void realNameCheckOpensTheHostsWebPageWithTheEncryptedNumberOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<WebViewModel> opened = new AtomicReference<>();
        ListenerManager.setWebViewListener(opened::set);

        CertificationController.openRealNameAuth(activity, "13800000000");

        WebViewModel model = opened.get();
        assertEquals(activity.getString(R.string.login_unify_real_name_web_title), model.getTitle());
        Uri url = Uri.parse(model.getUrl());
        assertTrue(model.getUrl(), url.getPath().endsWith("/passport/real-name/"));
        assertEquals("driver_app", url.getQueryParameter("from"));
        assertEquals("android", url.getQueryParameter("os"));
        // the number reads back with the passport's private key
        String encrypted = url.getQueryParameter("cell_encrypted");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, RsaEncryptUtil.getKeyPair().getPrivate());
        assertEquals("13800000000", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8));

        assertTrue(CertificationController.consumeRealNameFlag());
        assertFalse(CertificationController.consumeRealNameFlag());
    }

    @Test
    public void appendParamsJoinsAnExistingQueryAndEncodesOnlyTheCallingCode() {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("country_calling_code", "+86");
        params.put("a", "b c");
        assertEquals("http://h/p?x=1&country_calling_code=%2B86&a=b c&",
                CertificationController.appendParams("http://h/p?x=1", params));
        assertEquals("", CertificationController.appendParams("", params));
    }
}
