/*
 * Reports whether the device has an NFC adapter, with that answer cached, and whether NFC is
 * currently switched on.
 */
package ag;

import android.content.Context;
import android.nfc.NfcAdapter;

public class NfcChecker {

    public static volatile Boolean nfcAvailable;

    public static boolean hasNfcAdapter(Context context){
        if(nfcAvailable == null){
            synchronized(NfcChecker.class){
                if(nfcAvailable == null){
                    // Computed once under the class lock, so the first caller's context decides
                    // the value kept for the rest of the process.
                    nfcAvailable = NfcAdapter.getDefaultAdapter(context)!=null;
                }
            }
        }

        return nfcAvailable;
    }

    public static boolean isNfcEnabled(Context context){
        if(!hasNfcAdapter(context)){
            return false;
        }
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // Read fresh on each call. Only whether an adapter exists is cached.
        return nfcAdapter.isEnabled();
    }
}
