/*
 * Forwards each card-read event (start, APDU exchange, success with a result, failure code,
 * signing token) unchanged to the matching notify method on the lazily created EidCardReader
 * singleton.
 */
package d70;

import com.eidlink.ralbetix.sdk.bean.EidlinkResult;

public class CardReadListener {
    public void onSuccess(EidlinkResult eidlinkResult) {
        EidCardReader.getInstance().notifySuccess(eidlinkResult);
    }

    public void onFailed(int errCode) {
        EidCardReader.getInstance().notifyFailed(errCode);
    }

    public void onStart() {
        EidCardReader.getInstance().notifyStart();
    }

    public void onApdu() {
        EidCardReader.getInstance().notifyApdu();
    }

    public void onSignSuccess(String token, String vendorCode) {
        EidCardReader.getInstance().notifySignSuccess(token, vendorCode);
    }
}
