package com.weltetor.didispeech.init.voiceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VoiceprintInitImplTest {

    @Test
    public void theVoiceprintInitializesOnceItsModelIsThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VoiceprintInitImpl init = new VoiceprintInitImpl();

        assertEquals(VoiceprintInitImpl.codeNoModelPath, init.initVoiceprint(context));
        assertFalse(init.isInit());

        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), VoiceprintInitImpl.modelFileName))) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(VoiceprintInitImpl.codeSuccess, init.initVoiceprint(context));
        assertTrue(init.isInit());
        assertEquals(VoiceprintInitImpl.codeAlreadyInit, init.initVoiceprint(context));

        init.unInit();
        assertFalse(init.isInit());
    }
}
