/*
 * A text view whose click toggles a frame animation as its background. The constructor reads the
 * animation and the idle background from XML attributes, falling back to a default animation and
 * its first frame, and installs the click listener. Each click flips the speaking flag, swaps the
 * backgrounds and notifies the SpeakListener. startSpeaking and stopSpeaking do the same swap from
 * code but don't notify the listener.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.peltelin.driver.R;

public class Speaker extends RideTextView {

    public interface SpeakListener {

        void onStart();

        void onStop();
    }

    public AnimationDrawable animation;
    public Drawable normalBackground;
    public boolean speaking;
    public SpeakListener speakListener;

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already non-null here.
        setOnClickListener(clickListener);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Speaker);
        if (array.hasValue(R.styleable.Speaker_animDrawable)) {
            // If the attribute points to a drawable that is not an animation list, this cast
            // throws ClassCastException.
            animation = (AnimationDrawable) array.getDrawable(R.styleable.Speaker_animDrawable);
        } else {
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.hh_main_main_announce_list_broadcast_speaker);
        }

        if (array.hasValue(R.styleable.Speaker_speaker_background)) {
            normalBackground = array.getDrawable(R.styleable.Speaker_speaker_background);
        } else {
            // The idle image defaults to the animation's first frame, so stopping returns the icon
            // to its starting look.
            normalBackground = animation.getFrame(0);
        }
        array.recycle();
        setBackgroundDrawable(normalBackground);
        speaking = false;
    }

    public void startSpeaking() {
        if (null != animation) {
            speaking = true;
            setBackgroundDrawable(animation);
            animation.start();
        }
    }

    public void stopSpeaking() {
        speaking = false;
        animation.stop();
        setBackgroundDrawable(normalBackground);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaker(SpeakListener speak) {
        speakListener = speak;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The speaking flag decides the direction of the toggle, and the listener is called
            // only after the background has changed.
            if (!speaking) {
                speaking = true;
                setBackgroundDrawable(animation);
                animation.start();
                if (null != speakListener) {
                    speakListener.onStart();
                }

            } else {
                speaking = false;
                animation.stop();
                setBackgroundDrawable(normalBackground);
                if (null != speakListener) {
                    speakListener.onStop();
                }
            }
        }
    };
}
