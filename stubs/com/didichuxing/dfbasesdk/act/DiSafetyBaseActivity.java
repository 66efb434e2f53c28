package com.didichuxing.dfbasesdk.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the security SDK's base page (the SDK is not here): it reads the start intent,
 * shows the page's layout and lets the page bind its views, in that order.
 */
public abstract class DiSafetyBaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void readIntentExtras(Intent intent);

    public abstract void initViews();

    /** True when the page took the back press. */
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());
        setContentView(getLayoutId());
        initViews();
    }
}
