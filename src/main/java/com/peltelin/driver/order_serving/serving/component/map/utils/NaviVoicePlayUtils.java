/*
 * Plays navigation voice prompts through ToastManager's speak, at priority 2 by default or 3 for
 * the high-priority entry point. Each request is logged first, then dropped when the network check
 * fails or the voice is null. A voice with a blank path is spoken from its text alone; otherwise
 * the asset at that path is read into bytes and queued together with the text as one list. The
 * event id reaches speak only at priority 2.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import android.content.res.AssetManager;

import com.didi.sdk.business.api.SdkHolder;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.api.VoiceApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.UtilsHolder;

import navi.NaviVoice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class NaviVoicePlayUtils {

    private NaviVoicePlayUtils() {
    }

    public static void playVoice(NaviVoice voice) {
        playVoiceWithPriority(voice, 2, null);
    }

    public static void playVoiceWithListener(NaviVoice voice, VoiceApi.PlayListener listener) {
        playVoiceWithPriority(voice, 2, listener);
    }

    public static void playVoiceHighPriority(NaviVoice voice, VoiceApi.PlayListener listener) {
        playVoiceWithPriority(voice, 3, listener);
    }

    /**
     * Shared by the playVoice variants; logging happens before the null check, so a null voice is
     * logged too.
     */
    public static void playVoiceWithPriority(NaviVoice voice,
                                             @VoiceApi.Priority int priority,
                                             VoiceApi.PlayListener listener) {
        logVoice(voice, priority);

        // Playback is skipped when the network check reports unavailable or voice is null; the
        // listener, if any, gets onError(-1) only when voice is non-null.
        if (!UtilsHolder.networkChecker.isAvailable(SdkHolder.getInstance().getAppContext())
                || voice == null) {

            if (voice == null || listener == null) {
                return;
            }

            listener.onError(-1);
            return;
        }

        // the event id is only passed on for priority 2
        if (TextUtil.isBlankText(voice.path)) {
            ToastManager.getInstance().speak(
                    voice.text,
                    priority,
                    listener,
                    2 == priority ? voice.eventId : null,
                    null
            );
        } else {
            playAssetAndTextWithListener(voice.path,
                    voice.text,
                    voice.eventId,
                    priority,
                    listener
            );
        }
    }

    public static void playAssetAndText(String assetPath, String msg, String eventId) {
        playAssetAndTextWithListener(assetPath, msg, eventId, 2, null);
    }

    public static void playAssetAndTextWithListener(String assetPath,
                                                    String msg,
                                                    String eventId,
                                                    @VoiceApi.Priority int priority,
                                                    VoiceApi.PlayListener listener) {
        // The list holds the asset bytes first and the text second; when the asset cannot be
        // opened, readAssetBytes returns null and that null is still added as the first element.
        List<Object> objectList = new ArrayList<>();
        byte[] assetVoiceBytes = readAssetBytes(assetPath);
        objectList.add(assetVoiceBytes);
        objectList.add(msg);
        ToastManager.getInstance().speak(
                objectList,
                priority,
                listener,
                2 == priority ? eventId : null,
                null
        );
    }

    /**
     * Opens the asset through the application context's AssetManager, sizes the buffer from
     * available() and reads once; any exception is printed, not thrown, and if opening fails the
     * result is null.
     */
    public static byte[] readAssetBytes(String assetFileName) {
        AssetManager assetManager = SdkHolder.getInstance().getAppContext().getAssets();
        byte[] assetBytes = null;
        InputStream open = null;
        try {
            open = assetManager.open(assetFileName);
            assetBytes = new byte[open.available()];
            open.read(assetBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return assetBytes;
    }

    public static void logVoice(NaviVoice naviVoice, @VoiceApi.Priority int priority) {
        // Example: a voice with type 1, text "Turn left", a null path and priority 2 logs
        // playNaviSound >> TtsText =(type =1,text=Turn left,path=null,priority=2).
        String logMsg = naviVoice != null
                ? String.format("playNaviSound >> TtsText =(type =%s,text=%s,path=%s,priority=%s)", naviVoice.type, naviVoice.text, naviVoice.path, priority)
                : "printNaviSoundLog voice == null";
        Logger2.getInstance().log(logMsg);
    }
}
