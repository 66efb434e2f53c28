/*
 * Picks a channel id for a payment page by trying several sources in a fixed order and returning
 * the first non-empty value. The two getChannelId overloads check the page params' extInfo map
 * first, then its UTM info, and then hand off to resolveGlobalChannelId. That method reads the
 * shared global params store and then the current PayViewSession view params. When the page params
 * are null, or no source yields a value, the result is defaultChannel.
 */
package q70;

import android.text.TextUtils;

import com.fin.pay.pay.CydeLiaUtmInfo;
import com.fin.pay.pay.PayViewSession;
import com.fin.pay.pay.model.pay.CydeLiaSDKCommonPageParams;
import com.fin.pay.pay.model.pay.CydeLiaSDKPageParams;
import com.fin.pay.pay.model.pay.CydeLiaViewParams;

import app.payment.GlobalParamsStore;

import java.util.Map;

public class ChannelResolver {

    public static final String CHANNEL_ID_KEY = "channelId";
    public static final String defaultChannel = "unKnown";


    public static String getChannelId(CydeLiaSDKPageParams params) {
        if (params == null) {
            return defaultChannel;
        }
        // Non-empty means TextUtils.isEmpty is false, so an empty string at any level falls
        // through to the next source instead of being returned.
        if (params.extInfo != null && !TextUtils.isEmpty(params.extInfo.get(CHANNEL_ID_KEY))) {
            return params.extInfo.get(CHANNEL_ID_KEY);
        }
        CydeLiaUtmInfo utmInfo = params.getUtmInfo();
        if (utmInfo != null && !TextUtils.isEmpty(utmInfo.getChannelId())) {
            return utmInfo.getChannelId();
        }
        return resolveGlobalChannelId();
    }

    public static String getChannelId(CydeLiaSDKCommonPageParams params) {
        if (params == null) {
            return defaultChannel;
        }
        if (params.extInfo != null && !TextUtils.isEmpty(params.extInfo.get(CHANNEL_ID_KEY))) {
            return params.extInfo.get(CHANNEL_ID_KEY);
        }
        CydeLiaUtmInfo utmInfo = params.getUtmInfo();
        if (utmInfo != null && !TextUtils.isEmpty(utmInfo.getChannelId())) {
            return utmInfo.getChannelId();
        }
        return resolveGlobalChannelId();
    }


    /**
     * Global params win over the session's view extInfo when both hold a non-empty channel id; a
     * null map or null view params simply skips that source.
     */
    public static String resolveGlobalChannelId() {
        Map<String, String> globalParams = GlobalParamsStore.getInstance().getGlobalParams();
        if (globalParams != null) {
            if (globalParams.containsKey(CHANNEL_ID_KEY) && !TextUtils.isEmpty(globalParams.get(CHANNEL_ID_KEY))) {
                return globalParams.get(CHANNEL_ID_KEY);
            }
        }

        CydeLiaViewParams params = PayViewSession.getInstance().getViewParams();
        if (params != null && params.extInfo != null && params.extInfo.containsKey(CHANNEL_ID_KEY) && !TextUtils.isEmpty(params.extInfo.get(CHANNEL_ID_KEY))) {
            return params.extInfo.get(CHANNEL_ID_KEY);
        }
        return defaultChannel;
    }
}
