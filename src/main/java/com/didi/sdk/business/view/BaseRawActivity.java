package com.didi.sdk.business.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltelin.driver.gsui.base.ActivityStack;

/**
 * Base of the app's screens: each one is kept in ActivityStack from onCreate to onDestroy, and the
 * last one resumed is the current activity.
 */
public abstract class BaseRawActivity extends AppCompatActivity {

    /**
     * Whether the base class refreshes the serving status when the screen comes back.
     */
    protected boolean shouldCheckStatus = true;

    /**
     * Whether the base class applies its default window handling; screens that lay out their own
     * window (full screen) turn it off before setContentView.
     */
    protected boolean needBaseHandling = true;

    public static BaseRawActivity getCurrentActivity() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        return activity instanceof BaseRawActivity ? (BaseRawActivity) activity : null;
    }

    /** The activity on top when it is an AppCompatActivity, else null. */
    public static AppCompatActivity getCurrentCompatActivity() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    public static void finishAllActivities() {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
