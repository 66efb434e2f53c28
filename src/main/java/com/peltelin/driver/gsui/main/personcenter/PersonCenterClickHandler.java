/*
 * A click listener that looks up person_center_header in the given activity as it is built and
 * registers itself there. Every later click on that view runs the supplied Runnable.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;
import android.view.View;

import com.peltelin.driver.R;

/**
 * Handles the person-center header's click: runs the fragment's action that opens the driver's
 * info page. Written from its caller in PersonCenterFragment (constructor only), which creates it
 * once the page's views are on the screen and keeps no reference: the header's listener holds it.
 */
final class PersonCenterClickHandler implements View.OnClickListener {
    private final Runnable openDriverInfo;

    PersonCenterClickHandler(Activity activity, Runnable openDriverInfo) {
        this.openDriverInfo = openDriverInfo;
        // A null activity, or a layout without the header, leaves the handler unregistered, so it
        // then gets no clicks.
        View header = activity == null ? null : activity.findViewById(R.id.person_center_header);
        if (header != null) {
            header.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A null Runnable passed in is only noticed here, as a NullPointerException on the first
        // click.
        openDriverInfo.run();
    }
}
