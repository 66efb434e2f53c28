/*
 * Builds the inputs for SignCreator: parameters from a JSON text and from a query string are
 * merged into one map, turned into key-value string pairs, and signed. Also offers an MD5 hex
 * helper, a url scan for the sign segment, and key-sorted JSON for non-GET bodies.
 */
package sign;

import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.SignCreator;
import com.didichuxing.foundation.net.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Request signing: the sign parameters that a url carries, and the signature of a request's
 * timestamp query and parameters (made by SignCreator); digests.
 */
public final class SignUtil {
    public static final String SIGN_PARAM = "SignParam=";

    private SignUtil() {
    }

    /** The MD5 digest of content's UTF-8 bytes as 32 lower-case hex digits. */
    public static String md5Hex(String content) {
        try {
            // A null content throws NullPointerException. MD5 is a required algorithm on Java
            // platforms, so the catch below is not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes the high nibble first, and forDigit gives lower-case letters, so byte
                // 0xA3 (-93) becomes 'a' then '3'.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The url's first path segment that starts with "SignParam=", or "" when it has none. */
    public static String extractSignParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        for (String piece : url.split("/")) {
            if (piece.startsWith(SIGN_PARAM)) {
                return piece;
            }
        }
        return "";
    }

    /**
     * Signs the query (such as "ts=...") with the request's parameters, a JSON object: for GET each
     * top-level field is a parameter, else the whole object, keys sorted, is the parameter "body".
     */
    public static String signRequest(String query, String params, HttpMethod method, boolean online, String src) {
        Map<String, Object> values = new HashMap<>();
        // Empty or null params skip the JSON step, leaving only the query's pairs.
        if (!TextUtils.isEmpty(params)) {
            if (method == HttpMethod.GET) {
                // For GET, the object's top-level fields are spread into the map; the trimmed text
                // must be a JSON object, or nothing is added.
                putFields(params.trim(), values);
            } else {
                // Other methods sign the whole object as one value, key-sorted so that the same
                // content always gives the same text.
                values.put("body", sortJson(params.trim()));
            }
        }
        // Query values are added last and overwrite parameter fields with the same key: params
        // {"ts":1} and query "ts=5" give ts "5".
        values.putAll(parseQuery(query));
        return SignCreator.createSign(toArray(values), online, src);
    }

    /** The older signature: each top-level field of the parameters is a parameter, whatever the method. */
    public static String signLegacy(String query, String params, boolean online, String src) {
        Map<String, Object> values = new HashMap<>();
        // There is no empty check here; "" fails to parse and adds nothing, the same end result as
        // the empty check in signRequest.
        putFields(params, values);
        values.putAll(parseQuery(query));
        return SignCreator.createSign(toArray(values), online, src);
    }

    private static void putFields(String json, Map<String, Object> values) {
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.get(key);
                // Nested objects are kept as their JSON text, while arrays and scalars stay as
                // objects and become strings later in toArray.
                values.put(key, value instanceof JSONObject ? value.toString() : value);
            }
        } catch (JSONException e) {
            // Parameters that are no JSON object add nothing.
        }
    }

    private static Map<String, Object> parseQuery(String query) {
        Map<String, Object> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        // The whole query is decoded before splitting. "ts=123&x" gives ts "123" and x "", "a="
        // also gives a "", and an empty query adds nothing.
        for (String pair : URLDecoder.decode(query).split("&")) {
            String[] parts = pair.split("=");
            if (parts.length > 1) {
                params.put(parts[0], parts[1]);
            } else if (!parts[0].isEmpty()) {
                params.put(parts[0], "");
            }
        }
        return params;
    }

    private static String[][] toArray(Map<String, Object> values) {
        String[][] rows = new String[values.size()][];
        int i = 0;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Rows follow the HashMap's unspecified order, and String.valueOf writes
            // JSONObject.NULL as "null".
            rows[i++] = new String[]{entry.getKey(), String.valueOf(entry.getValue())};
        }
        return rows;
    }

    /** The JSON text with the keys of each object in sorted order; text that is no object stays as it is. */
    static String sortJson(String json) {
        try {
            return sorted(new JSONObject(json)).toString();
        } catch (JSONException e) {
            return json;
        }
    }

    private static JSONObject sorted(JSONObject obj) throws JSONException {
        // The TreeSet sorts keys by String's natural order, which is case-sensitive, so "B" comes
        // before "a".
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        JSONObject result = new JSONObject();
        for (String key : keys) {
            Object value = obj.get(key);
            // Only nested objects are sorted; objects inside array values keep their order.
            // Android's JSONObject keeps insertion order, so toString writes the keys in sorted
            // order.
            result.put(key, value instanceof JSONObject ? sorted((JSONObject) value) : value);
        }
        return result;
    }
}
