/*
 * A text view that shows a looping, theme-tinted frame animation as a playback indicator. Clicks
 * flip isPlaying, swap the background between the still idle frame and the animation, and notify
 * an optional PlayCallback. play() and stop() set the same visual states from code but never call
 * the callback.
 */
package com.peltelin.driver.message.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import java.util.ArrayList;

public class Speaker extends KfTextView {
    /**
     * Registered in the constructor; this is the only place speakerListener is told about start or
     * stop, after the background has changed.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPlaying) {
                isPlaying = true;
                setBackgroundDrawable(animation);
                animation.start();
                if (speakerListener != null) {
                    speakerListener.onPlayStart();
                }
            } else {
                isPlaying = false;
                animation.stop();
                setBackgroundDrawable(idleDrawable);
                if (speakerListener != null) {
                    speakerListener.onPlayStop();
                }
            }
        }
    };

    public final Drawable idleDrawable;
    /**
     * Seven frames of 100 ms each, looping because setOneShot(false), so one cycle lasts 700 ms.
     */
    public AnimationDrawable animation;
    public boolean isPlaying;
    public PlayCallback speakerListener;

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(clickListener);
        ArrayList<Drawable> list = new ArrayList<>();
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_1)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_3)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_6)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_7)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_10)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_12)));
        list.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_13)));
        animation = new AnimationDrawable();
        animation.setOneShot(false);

        for (Drawable drawable : list) {
            // Each frame is wrapped by DrawableCompat and tinted with the app theme color before
            // it is added.
            DrawableCompat.setTint(drawable, ApiAppHolder.getInstance().getThemeColor());
            animation.addFrame(drawable, 100);
        }

        // The first frame doubles as the idle image, so the still view matches the frame the
        // animation starts on.
        idleDrawable = list.get(0);
        setBackgroundDrawable(idleDrawable);
        isPlaying = false;
    }

    /**
     * Unlike a click, this does not notify speakerListener.
     */
    public void play() {
        if (animation != null) {
            isPlaying = true;
            setBackgroundDrawable(animation);
            animation.start();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Calling this when not playing just reapplies the idle frame; the listener is not notified.
     */
    public void stop() {
        isPlaying = false;
        animation.stop();
        setBackgroundDrawable(idleDrawable);
    }

    public void setSpeaker(PlayCallback speak) {
        speakerListener = speak;
    }

    /**
     * Set through setSpeaker; either method is called right after the click has switched the
     * visuals.
     */
    public interface PlayCallback {
        void onPlayStart();

        void onPlayStop();
    }
}
