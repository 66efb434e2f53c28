/*
 * Single-method callback that is handed a non-null EidData on success.
 */
package app.valnolin;

import androidx.annotation.NonNull;

import com.didichuxing.security.eid.EidData;

public interface EidCallback {
    void onEidSuccess(@NonNull EidData data);
}
