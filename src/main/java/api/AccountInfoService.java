/*
 * One getter returns the account data packed in an Android Bundle.
 */
package api;

import android.os.Bundle;

/**
 * The signed-in account as the host hands it to its plug-ins: phone, uid, token and the phone's
 * country code in a Bundle.
 */
public interface AccountInfoService {

    Bundle getBundle();
}
