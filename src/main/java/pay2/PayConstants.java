/*
 * String keys and fixed values shared by payment code: a global-params key, a channel id key, a
 * placeholder for unknown values and three error markers.
 */
package pay2;

public class PayConstants {


    public static final String KEY_DIDI_PAY_SDK_GLOBAL_PARAMS = "gather_didi_pay";

    public final static String CHANNEL_ID = "channelId";

    public final static String UNKNOWN_VALUE = "unKnow";
    public final static String REQUEST_ERROR = "requestError";
    public final static String NETWORK_ERROR = "networkError";
    public final static String RPC_SERVICE_INIT_ERROR = "rpcServiceInitError";

}
