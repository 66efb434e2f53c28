// Stand-in for the message center's dispatch screen (the maker's message center can't be had):
// a push notification of app.push2.NotificationHelper opens it; it hands the click (the
// notification's message and push type) to the app's push.api.PushCallback services, then closes.
package com.didi.sdk.messagecenter.dispatcher;

import android.app.Activity;
import android.os.Bundle;

import java.util.ServiceLoader;

import push.api.PushCallback;

public class DispatchMsgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        String pushType = getIntent().getStringExtra("push_type");
        for (PushCallback callback : ServiceLoader.load(PushCallback.class)) {
            callback.onPushClick(this, message, pushType);
        }
        finish();
    }
}
