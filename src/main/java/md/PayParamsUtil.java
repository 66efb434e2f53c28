/*
 * Static only: each call asks PayBaseParamUtil again and copies its entries, so later changes to
 * the SDK's map do not reach a map already handed out.
 */
package md;

import android.content.Context;

import com.kf.universal.base.utils.PayBaseParamUtil;

import java.util.HashMap;

/**
 * The common values of a pay request: those the host app gives the pay SDK through its param
 * proxy, in a new map each call that the caller may add to.
 */
public final class PayParamsUtil {

    private PayParamsUtil() {
    }

    public static HashMap<String, Object> getCommonParams(Context context) {
        return new HashMap<>(PayBaseParamUtil.getExtraParams(context));
    }
}
