/*
 * Fills a privacy dialog model and wires listeners that log each callback by name. It then shows
 * the dialog on a plain activity and checks the texts it shows and which callback each button
 * reaches.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void showsTheModelAndHandsOnTheDriversChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps callbacks in the order they fire, since the final assertion compares the whole
        // sequence.
        List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        PrivacyDialog.PrivacyModel model = new PrivacyDialog.PrivacyModel();
        model.title = "Privacy";
        model.content = "We keep your trips.";
        model.linkText = "Terms";
        // No disagree text is set, so the dialog is expected to fall back to the string resource
        // checked below.
        model.agreeBtnText = "Yes";
        dialog.setModel(model);
        dialog.setDialogListener(new KfDialog.DialogListener() {
            @Override
            public void onConfirm() {
                calls.add("agree");
            }

            @Override
            public void cancel() {
                calls.add("disagree");
            }
        });
        dialog.setLinkListener(new SpeakCallback() {
            @Override
            public void onLinkClick() {
                calls.add("terms");
            }

            @Override
            public void onStart() {
                // The expected list has no "privacy", so none of the clicks below may reach
                // onStart.
                calls.add("privacy");
            }
        });
        dialog.show();

        assertEquals("Privacy", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Yes", dialog.agreeButton.getText().toString());
        assertEquals(activity.getString(R.string.shell_privacy_disagree), dialog.disagreeButton.getText().toString());
        // The privacy link hint stays hidden with this model, while the plain link hint below is
        // clicked and must reach onLinkClick.
        assertEquals(View.GONE, dialog.privacyLinkHintView.getVisibility());
        dialog.linkHintView.performClick();
        dialog.agreeButton.performClick();
        dialog.disagreeButton.performClick();
        assertEquals(List.of("terms", "agree", "disagree"), calls);
    }
}
