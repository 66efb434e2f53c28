package address.ui;

import android.widget.EditText;

import com.sdk.poibase.SolmeLioParam;

/**
 * Same events as SolmeLioCallback. The first argument is named mode here.
 */
public interface SolmeLioListener {
    void onPoiSelected(int mode, SolmeLioParam param, String code);
    void onDismiss();
    void onClear();
    void onFocusChanged(boolean flag, EditText editText);
    void onSuggestionClick(int mode, String query);
}
