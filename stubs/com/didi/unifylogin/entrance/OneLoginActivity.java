/*
 * Stand-in for the login SDK's sign-in page (the sign-in service can't be had here). It shows a
 * phone number field and a log-in button; a number signs the driver in on this device through
 * LoginService (no server checks it), and the app starts again from its launcher screen.
 */
package com.didi.unifylogin.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.LoginService;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.account.UserSession;

import java.util.UUID;

public class OneLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setId(R.id.login_title);
        title.setText(R.string.login_title);
        title.setTextSize(22);
        root.addView(title);

        EditText phone = new EditText(this);
        phone.setId(R.id.login_phone);
        phone.setHint(R.string.login_phone_hint);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button login = new Button(this);
        login.setId(R.id.login_button);
        login.setText(R.string.login_button);
        login.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                phone.setError(getString(R.string.login_phone_hint));
                return;
            }
            LoginService.getInstance().login(number, UUID.randomUUID().toString());
            UserSession.getInstance().setPhone(number);
            Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (start != null) {
                startActivity(start);
            }
            finish();
        });
        root.addView(login);
        setContentView(root);
    }
}
