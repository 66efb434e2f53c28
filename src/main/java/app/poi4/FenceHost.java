/*
 * Carries one set of values: a key, an Android context, a map, city, query, token, category,
 * start, end and via points, and several flags. Builder collects them through chained setters,
 * each returning the same builder, and build() passes every builder field to the FenceHost
 * constructor in one call. The Builder constructor takes context, map, type, query and key; any
 * field not set afterwards keeps its Java default (null, 0 or false). Once built, every field is
 * still public, so callers can change any of them directly; only callbackUrl and cacheEnabled also
 * have setters.
 */
package app.poi4;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

public class FenceHost {
    public String key;
    public Context context;
    public Map map;
    /**
     * None of these strings is checked by the constructor or build(), so any left unset on the
     * builder arrives here as null.
     */
    public String cityName, query, token, category, remark, nonce, extra, callbackUrl;
    /**
     * Both ints are 0 when never set on the builder, and no range is enforced.
     */
    public int type, accessKeyId;
    public boolean cacheEnabled;
    public RpcPoi startPoi, endPoi, viaPoi;
    public boolean offline;

    public String getQuery() {
        return query;
    }

    public String getRemark() {
        return remark;
    }

    public String getToken() {
        return token;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public RpcPoi getViaPoi() {
        return viaPoi;
    }

    public String getCategory() {
        return category;
    }

    public RpcPoi getEndPoi() {
        return endPoi;
    }

    public String getNonce() {
        return nonce;
    }

    public Map getMap() {
        return map;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public boolean isOffline() {
        return offline;
    }

    public RpcPoi getStartPoi() {
        return startPoi;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getCityName() {
        return cityName;
    }

    public Context getContext() {
        return context;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Plain assignment after construction; nothing else in the object is recomputed from
     * callbackUrl.
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Assigns each argument to the field of the same name. The parameter order differs from the
     * field declaration order, so a new field must go into the same position here and in the
     * build() call.
     */
    public FenceHost(String key, Context context, Map map,
                      String cityName, int type, String query, String token,
                      boolean offline,
                      String category, RpcPoi startPoi, RpcPoi endPoi, RpcPoi viaPoi, String remark, String nonce,
                      String extra, String callbackUrl, int accessKeyId, boolean cacheEnabled) {
        this.key = key;
        this.context = context;
        this.map = map;
        this.cityName = cityName;
        this.type = type;
        this.query = query;
        this.token = token;
        this.offline = offline;
        this.category = category;
        this.startPoi = startPoi;
        this.endPoi = endPoi;
        this.viaPoi = viaPoi;
        this.remark = remark;
        this.nonce = nonce;
        this.extra = extra;
        this.callbackUrl = callbackUrl;
        this.accessKeyId = accessKeyId;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Mirrors every FenceHost field so values can be set in any order before build().
     */
    public static final class Builder {
        public String key;
        public String token;
        public Context context;
        public Map map;
        public String cityName, query, remark, category, nonce, extra, callbackUrl;
        public int type, accessKeyId;
        public boolean cacheEnabled;
        public RpcPoi startPoi, endPoi, viaPoi;
        /**
         * The only field with an explicit initializer, although it equals the default false.
         */
        public boolean offline = false;

        public Builder(Context ctx, Map m, int type, String q, @NonNull String k) {
            context = ctx;
            map = m;
            this.type = type;
            query = q;
            key = k;
        }

        /**
         * Replaces the type given to the constructor; the last call before build() wins.
         */
        public Builder setType(int t) {
            type = t;
            return this;
        }

        public Builder setCityName(@NonNull String c) {
            cityName = c;
            return this;
        }

        /**
         * Each call makes a new FenceHost from the builder's current values, so one builder can
         * produce several hosts. Context, Map and RpcPoi objects are shared between them by
         * reference, not copied.
         */
        public FenceHost build() {
            return new FenceHost(key, context, map, cityName, type, query, token, offline, category, startPoi, endPoi, viaPoi, remark, nonce, extra, callbackUrl, accessKeyId, cacheEnabled);
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setAccessKeyId(int accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setToken(@NonNull String tk) {
            token = tk;
            return this;
        }

        /**
         * Replaces the query given to the constructor, and null is accepted.
         */
        public Builder setQuery(String q) {
            query = q;
            return this;
        }

        public Builder setNonce(String n) {
            nonce = n;
            return this;
        }

        public Builder setViaPoi(RpcPoi via) {
            viaPoi = via;
            return this;
        }

        public Builder setCallbackUrl(String url) {
            callbackUrl = url;
            return this;
        }

        public Builder setStartPoi(RpcPoi sp) {
            startPoi = sp;
            return this;
        }

        public Builder setExtra(String ext) {
            extra = ext;
            return this;
        }

        public Builder setOffline(boolean offline) {
            this.offline = offline;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }


        public Builder setMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setEndPoi(RpcPoi ep) {
            endPoi = ep;
            return this;
        }

        public Builder setCategory(@NonNull String c) {
            category = c;
            return this;
        }
    }
}
