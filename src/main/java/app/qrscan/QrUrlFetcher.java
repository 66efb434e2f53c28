/*
 * Asks the server for the URL behind a scanned QR code. The static method builds and sends a GET
 * request to the configured host, and the instance method hands that same call to
 * Schedulers.execute; the response goes to the caller's callback.
 */
package app.qrscan;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ServerConfig;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.qrscan.view.NScannerQrResultResponse;
import com.didi.sdk.tools.utils.Schedulers;

public class QrUrlFetcher {
    public static void fetchQrUrl(String qrCode, NetRequestCallback callback) {
        String host = ServerConfig.getInstance().getHost();
        // The host is read from ServerConfig on each call. The raw code is percent-encoded with
        // Uri.encode before it is added as the qr_code parameter.
        NetParam.Builder builder = new NetParam.Builder().setHost(host)
                .setRequestType(NetRequestType.GET)
                .setPath("dGetQrUrl")
                .addParam("qr_code", Uri.encode(qrCode));
        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    public void fetchQrUrlAsync(@NonNull String qrCode, NetRequestCallback<NScannerQrResultResponse> callback) {
        // Nothing is returned here; the result comes only through the callback that is passed
        // through unchanged.
        Schedulers.execute(() -> QrUrlFetcher.fetchQrUrl(qrCode, callback));
    }
}
