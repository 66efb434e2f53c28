/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon area is tapped. Focus changes and text changes both go
 * through setClearIconVisible, which also records the state on the drawable with setVisible. This
 * lets clearText, onTouchEvent and dispatchHoverEvent test clearDrawable.isVisible() as the single
 * "icon shown" flag. When the system accessibility setting reads 1 at construction, a
 * ClearButtonHelper becomes the accessibility delegate, and hover events over the icon area are
 * routed to it so the icon can act as a virtual button.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import clearbutton.ClearButtonHelper;
import clearbutton.ClickListener;

import com.sdk.address.R;

import df0.DebugLogConsole;

public class SolmeLioEditTextErasable extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public ClearButtonHelper clearButtonHelper;
    public Drawable clearDrawable;
    public ClearListener clearListener = null;

    public interface ClearListener {
        void onClear();
    }

    private int getDeletePaddingRight() {
        // Uses the system resources' density rather than this view's Context, so the value follows
        // the device display.
        return Math.round(8 * Resources.getSystem().getDisplayMetrics().density);//8dp -> xxhdpi 24px
    }

    private boolean inEraseSpace(MotionEvent event) {
        // Counts the tappable area from the right edge; e.g. padding 24 px and a 48 px icon give
        // 24 + 144 = 168 px.
        int extraWidth = getDeletePaddingRight() + clearDrawable.getIntrinsicWidth() * 3;
        if (getRight() - extraWidth < event.getX())//表示点到了x button 上
            return true;
        else
            return false;
    }

    public SolmeLioEditTextErasable(Context context) {
        this(context, null);
    }

    public SolmeLioEditTextErasable(Context context, AttributeSet attrs) {
        // Falls back to the platform editTextStyle so the field keeps the normal EditText look
        // when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SolmeLioEditTextErasable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getDeletePaddingRight();
        // Adds 20 raw pixels, not dp, of right padding on top of whatever the style set.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + 20, getPaddingBottom());
        clearDrawable = getResources().getDrawable(R.drawable.poi_one_address_new_delete_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setCompoundDrawablePadding(20);
        // Starts hidden, which also marks the drawable invisible, so clearText and the touch check
        // do nothing until text is entered with focus.
        setClearIconVisible(false);
        // Any later setOnFocusChangeListener call replaces this one, and the caller must then show
        // and hide the icon itself.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // the catch below then leaves clearButtonHelper null and hover routing off.
            int ret = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            if (ret == 1) {
                DebugLogConsole.info("SolmeLioEditTextErasable", "accessibilityEnabled is able...", false);
                //打开无障碍按钮
                clearButtonHelper = new ClearButtonHelper(this, this, clearDrawable, new ClickListener() {
                    @Override
                    public void onClick() {
                        clearText();
                    }
                });
                ViewCompat.setAccessibilityDelegate(this, clearButtonHelper);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogConsole.info("SolmeLioEditTextErasable", "init accessibility exception...", false);
        }
    }

    public static Animation shakeAnimation(int counts) {
        // Moves between 0 and 10 px on x; CycleInterpolator(counts) turns this into counts sine
        // swings within the 1000 ms, so the view also swings to -10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        try {
            DebugLogConsole.info("SolmeLioEditTextErasable", "dispatchHoverEvent motionEvent...", false);
            // The setting is read again on each hover, but routing also needs clearButtonHelper,
            // which exists only if accessibility was on at construction.
            int ret = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            if (ret == 1 && clearButtonHelper != null && clearDrawable.isVisible()) {
                // Uses the same icon zone as onTouchEvent; e.g. width 600, right padding 44 and a
                // 48 px icon route hovers with x > 508.
                if (motionEvent.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())) {
                    DebugLogConsole.info("SolmeLioEditTextErasable", "dispatchHoverEvent motionEvent...  x: " + motionEvent.getX() + "  value: " + (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()), false);
                    return clearButtonHelper.dispatchHoverEvent(motionEvent);
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            DebugLogConsole.info("SolmeLioEditTextErasable", "dispatchHoverEvent accessibility exception...", false);
        }
        // Hovers outside the icon, or with the icon hidden, get the normal EditText handling.
        return super.dispatchHoverEvent(motionEvent);
    }

    public void clearText() {
        if (clearDrawable.isVisible()) {
            if (clearListener != null){
                // The listener runs before the text is emptied, so it still reads the old content;
                // setText then fires onTextChanged, which hides the icon while focused.
                clearListener.onClear();
            }
            setText("");
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        if (gainFocus) {
            // Regaining focus shows the icon only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only a focused field reacts, so setText on an unfocused field leaves the icon hidden
        // until focus arrives.
        if (hasFocus()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        int eventX = (int) event.getX();
        // Only ACTION_UP inside the icon zone clears; DOWN and MOVE there still go to super, and
        // the UP that clears is consumed without reaching super.
        if (clearDrawable.isVisible() && eventX > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) && event.getAction() == MotionEvent.ACTION_UP) {
            if (clearListener != null) {
                clearListener.onClear();
            }
            setText("");
        }
        else {
            try {
                consumed = super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                // If the framework's text handling throws on this touch, the caret moves to the
                // end of the text and the event is reported as handled.
                Selection.setSelection(getText(), getText().length());
                return true;
            } catch (IndexOutOfBoundsException e) {
                Selection.setSelection(getText(), getText().length());
                return true;
            }
        }
        return consumed;
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        clearDrawable.setVisible(visible, false);
        // Keeps the left, top and bottom compound drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setShakeAnimation() {
        // Attaches a five-swing shake built by shakeAnimation.
        this.setAnimation(shakeAnimation(5));
    }
}
