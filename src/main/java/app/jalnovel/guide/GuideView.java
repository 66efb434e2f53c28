/*
 * Contract for a guide screen's view: it supplies its layout and top offset, accepts colors, and
 * handles configuration changes.
 */
package app.jalnovel.guide;

import android.content.res.Configuration;

import androidx.annotation.LayoutRes;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public interface GuideView {
    @LayoutRes
    int getLayout();

    int getTopOffset();

    void setViewColor(GuideResponseResult.ViewColor viewColor);

    void onConfigurationChanged(Configuration newConfig);

}
