/*
 * Support-library fragment that routes results back to callbacks: startForResult stores the
 * callback under a fresh request code, and onActivityResult removes that entry and invokes it,
 * ignoring codes that have no callback.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {


    public SparseArray<ActivityLauncher.Callback> callbacks;
    public Random random;

    public RouterFragmentV4() {
        callbacks = new SparseArray<>();
        random = new Random();
    }

    private int generateRequestCode() {
        int index = 0;
        int code;

        do {
            // Draws from 0 to 65534 so codes stay within 16 bits; a code that is still pending is
            // redrawn for at most ten tries.
            code = random.nextInt(0xffff);
            index++;
        } while (callbacks.indexOfKey(code) >= 0 && index < 10);

        return code;
    }

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    public void startForResult(Intent intent, ActivityLauncher.Callback callback) {
        int code = generateRequestCode();
        callbacks.put(code, callback);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);

        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its pending callbacks, across configuration changes.
        setRetainInstance(true);
    }
}
