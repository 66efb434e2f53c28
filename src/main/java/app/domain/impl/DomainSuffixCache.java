/*
 * Holds one domain suffix in SpStore under a fixed key, with an in-memory copy in a static field.
 * Reads use the field first and fall back to the store. Writes update the field only after the
 * store accepts the value.
 */
package app.domain.impl;

import android.content.Context;
import android.text.TextUtils;

import domainutil.Logger;
import domainutil.SpStore;

public class DomainSuffixCache {

    public static final String   SP_KEY_DOMAIN_SUFFIX     = "global_sp_key_domain_suffix";

    public static final  String   GLOBAL_DEFAULT_SUFFIX = "g";

    /**
     * volatile so a suffix saved on one thread is seen by readers on other threads.
     */
    public static volatile String cachedDomainSuffix;


    public static String getDomainSuffix(Context context, String defaultSuffix) {

        // Once a non-empty suffix is cached, defaultSuffix is ignored. For example, after "g" is
        // cached, getDomainSuffix(ctx, "x") returns "g".
        if (!TextUtils.isEmpty(cachedDomainSuffix)) {
            return cachedDomainSuffix;
        }
        Object result = SpStore.get(context, SP_KEY_DOMAIN_SUFFIX, defaultSuffix);
        // An empty String result is cached but fails the isEmpty check above, so the next call
        // reads the store again.
        if (result instanceof String) {
            cachedDomainSuffix = (String) result;
            return cachedDomainSuffix;
        }

        // A result that is not a String, including null, gives "" and leaves the cache unchanged.
        return "";
    }

    public static boolean hasGlobalDomainSuffix(Context context) {
        return !TextUtils.isEmpty(getGlobalDomainSuffix(context));
    }

    public static String getGlobalDomainSuffix(Context context) {
        return getDomainSuffix(context, GLOBAL_DEFAULT_SUFFIX);
    }

    public static boolean saveDomainSuffix(Context context, String domainSuffix) {
        boolean isSaveSuccess = SpStore.put(context, SP_KEY_DOMAIN_SUFFIX, domainSuffix);
        // If the store write fails, the old cached value stays in place.
        if (isSaveSuccess) {
            cachedDomainSuffix = domainSuffix;
        }
        return isSaveSuccess;
    }

    public static boolean saveDomainSuffixIfValid(Context context, String domainSuffix) {
        // Rejects both null and "" before touching the store.
        if (TextUtils.isEmpty(domainSuffix)) {
            Logger.log("Invalid cache domain suffix value " + domainSuffix);
            return false;
        }
        return saveDomainSuffix(context, domainSuffix);
    }
}
