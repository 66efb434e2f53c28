/*
 * A listener for SolmeLio page events: a selected result, dismissal, clearing, input focus changes
 * and suggestion clicks.
 */
package address.ui;

import android.widget.EditText;

import com.sdk.poibase.SolmeLioParam;

public interface SolmeLioCallback {
    void onPoiSelected(int requestCode, SolmeLioParam param, String string);
    void onDismiss();
    void onClear();
    void onFocusChanged(boolean flag, EditText editText);
    void onSuggestionClick(int mode, String string);
}
