/*
 * Joins each pair as key=value with &, both URL-encoded in UTF-8, with values turned to text by
 * String.valueOf. Pairs follow the map's iteration order.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Writes the call's body parameters as a url-encoded form.
 */
public class FormSerializer implements Serializer<Map<String, Object>> {

    @Override
    public InputStream serialize(Map<String, Object> params) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(encode(params).getBytes("UTF-8"));
    }

    public static String encode(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A pair with a null key or value is left out entirely; a null or empty map gives
                // an empty body.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes spaces as +, so a map holding b="x y" and then c=1 becomes
                // b=x+y&c=1.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
