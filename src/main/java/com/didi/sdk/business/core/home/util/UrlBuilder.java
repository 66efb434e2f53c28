/*
 * Builds a URL by appending key=value query pairs to a mutable url string. appendParam drops pairs
 * with an empty key or value, ensureQuerySeparator adds '?' or '&' as needed, and appendKeyValue
 * writes the pair, URL-encoded if asked. Each appendParam returns this, so calls can be chained
 * before getUrl.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Add param for URL
 */
public class UrlBuilder
{

    public String url;

    public UrlBuilder(String url)
    {
        this.url = url;
    }


    public UrlBuilder appendParam(String key, String value)
    {
        return this.appendParam(key, value, false);
    }

    /**
     * 给URL拼接参数
     *
     * @param key      参数key
     * @param value    参数value
     * @param encoding 是否需要URL编码
     * @return UrlBuilder
     */
    public UrlBuilder appendParam(String key, String value, boolean encoding)
    {
        // An empty key or value writes nothing, neither a separator nor the pair.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
        {
            return this;
        }
        ensureQuerySeparator();
        appendKeyValue(key, value, encoding);
        return this;
    }

    public final void ensureQuerySeparator()
    {
        // An empty url gets no separator, so the first pair starts the string, e.g. 'a=1'.
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (url.endsWith("?") || url.endsWith("&"))
        {
            return;
        }
        if (!url.contains("?"))
        {
            url += "?";
            return;
        }
        url += "&";
    }

    public final void appendKeyValue(String key, String value, boolean encoding)
    {
        String encoded = value;
        url = url.concat(key).concat("=");
        if (encoding)
        {
            try
            {
                encoded = URLEncoder.encode(value, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // The fallback uses the single-argument overload, which encodes with the platform
                // default charset.
                encoded = value = URLEncoder.encode(value);

            }
            if (!TextUtils.isEmpty(encoded))
            {
                // URLEncoder does form encoding, where a space becomes '+', so 'a b' turns into
                // 'a+b' and then 'a%20b'; a literal '+' in the value is already '%2B' and is not
                // touched.
                encoded = encoded.replaceAll("\\+", "%20");
            }
            url = url.concat(encoded);
        }
        else
        {
            url = url.concat(value);
        }
    }

    public String getUrl()
    {
        return url;
    }
}
