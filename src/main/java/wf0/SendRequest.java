/*
 * Wraps one request for a TransportLayer. send first checks the key, then the request's validity
 * and the callback. It then builds the JSON body tagged with a fixed interface id and passes body,
 * reserve data, callback and receipt handler to the transport.
 */
package wf0;

import android.os.RemoteException;

import org.json.JSONObject;

import ag0.BaseCommand;
import zf0.RequestBase;

public final class SendRequest {

    public final TransportLayer transport;

    public final int interfaceId;

    public final String key;

    public final RequestBase requestBuilder;

    public final BaseCommand resultCallback;

    public final ReceiptHandler receiptHandler;

    public SendRequest(
            TransportLayer transportLayer,
            String key,
            RequestBase requestBuilder,
            BaseCommand resultCallback
    ) {
        this.transport = transportLayer;
        // This constructor always uses this id, and send writes it into the body.
        this.interfaceId = 4001;
        this.key = key;
        this.requestBuilder = requestBuilder;
        this.resultCallback = resultCallback;
        // Stays null here and is passed to the transport as is.
        this.receiptHandler = null;
    }

    /**
     * Returns -8 if the key check fails, -3 for an invalid request,
     * otherwise the result of the transport.
     */
    public final int send() throws RemoteException {

        if (!TransportLayer.checkKey(transport, key)) {
            return -8;
        }

        if (!requestBuilder.isValid()) {
            return -3;
        }

        // A missing callback gets the same -3 as an invalid request.
        if (resultCallback == null) {
            return -3;
        }

        JSONObject data;
        JSONObject body;
        try {
            data = requestBuilder.getReserveJSONObject();
            // Add the interfaceId field
            body = requestBuilder.getRequestJSONObject();
            body.put("interfaceId", interfaceId);
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }

        return transport.sendRequest(body, data, resultCallback, receiptHandler);
    }
}
