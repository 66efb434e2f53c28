/*
 * Builds request signatures from request data. signRequest and signQuery flatten the request body
 * and the URL-decoded query pairs into one map. The body becomes JSON keys for GET and signQuery,
 * or a key-sorted body string otherwise. The map is turned into a key/value array by toParamArray
 * and passed to SignCreator.createSign. When DeviceInfo has no device id, the literal "empty" is
 * returned instead. sortJson and sortJSONObject produce the key-ordered JSON used for non-GET
 * bodies, and md5Hex and extractSignParam are standalone helpers.
 */
package z0;

import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.SignCreator;
import com.didichuxing.foundation.net.http.HttpMethod;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import v0.DeviceInfo;

/**
 * 签名工具类
 */
public class SignUtil {
    /**
     * Key/value holder used only to sort JSON members by key.
     */
    public static class SortEntry {
        public String key;
        public Object value;
    }

    /**
     * For GET, the method string is read as a JSON object whose top-level keys become parameters,
     * with nested objects stored as their JSON text. Other request types put the whole trimmed
     * string under the key "body" in canonical key order. Example: a POST body {"b":1,"a":2} is
     * stored as body={"a":2,"b":1}.
     */
    public static String signRequest(String host, String method, HttpMethod requestType, boolean isOffline, String after) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(method)) {
            if (requestType == HttpMethod.GET) {
                method = method.trim();
                JSONObject obj;
                try {
                    // A string that is not a JSON object is silently ignored, which leaves only
                    // the query parameters to sign.
                    obj = new JSONObject(method);
                    Iterator<String> iter = obj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        if (obj.get(key) != null && obj.get(key) instanceof JSONObject) {
                            JSONObject val = (JSONObject) obj.get(key);
                            queryMap.put(key, val.toString());
                        } else {
                            queryMap.put(key, obj.get(key));
                        }
                    }
                } catch (JSONException e) {
                }
            } else {
                method = method.trim();
                queryMap.put("body", toCanonicalJson(method));
            }
        }

        // Query pairs are added after the body fields, so a query parameter replaces a body field
        // of the same name.
        queryMap.putAll(parseQuery(URLDecoder.decode(host)));

        // Entry order follows HashMap iteration, and the array is null when both sources are
        // empty.
        String[][] valueArr = toParamArray(queryMap);

        String deviceId = DeviceInfo.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return "empty";
        } else {
            // The second argument is true unless isOffline is set.
            return SignCreator.createSign(valueArr, !isOffline, after);
        }
    }

    /**
     * Splits on "/" and returns the first segment that starts with SignParam=, prefix included.
     * Null, empty or unmatched input gives an empty string. Example: .../api/SignParam=abc/x
     * yields SignParam=abc.
     */
    public static String extractSignParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String[] pieces = url.split("/");

        if (pieces.length > 0) {
            for (String piece : pieces) {
                if (!TextUtils.isEmpty(piece) && piece.startsWith(HttpClientConfig.SIGN_PARAM)) {
                    return piece;
                }
            }
        }

        return "";
    }

    /**
     * Follows the same flow as the GET branch of signRequest, but the body is always parsed as a
     * JSON object; a body that is not an object contributes no fields.
     */
    public static String signQuery(String host, String body, boolean isOffline, String after) {
        Map<String, Object> queryMap = new HashMap<String, Object>();

        JSONObject obj;
        try {
            obj = new JSONObject(body);
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (obj.get(key) != null && obj.get(key) instanceof JSONObject) {
                    JSONObject val = (JSONObject) obj.get(key);
                    queryMap.put(key, val.toString());
                } else {
                    queryMap.put(key, obj.get(key));
                }
            }
        } catch (JSONException e) {
        }

        queryMap.putAll(parseQuery(URLDecoder.decode(host)));

        String[][] valueArr = toParamArray(queryMap);

        String deviceId = DeviceInfo.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return "empty";
        } else {
            return SignCreator.createSign(valueArr, !isOffline, after);
        }
    }

    public static String toCanonicalJson(String jsonString) {
        return sortJson(jsonString);
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 uppercase hex
     * digits, or null when MD5 is unavailable.
     */
    public static final String md5Hex(String src) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = src.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // b is sign-extended when promoted to int, and the mask keeps only the high
                // nibble. Example: byte 0xA7 (-89) gives indexes 10 and 7, which produce "A7".
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits on & and then on =, keeping the first two parts. Example: "a=1&b" maps a to "1" and b
     * to "", and "c=1=2" maps c to "1". A later duplicate key overwrites an earlier one, and null
     * input gives an empty map.
     */
    public static Map<String, Object> parseQuery(String query) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (query == null) {
            return params;
        }

        String[] pairs = query.split("[&]");
        for (String param : pairs) {
            String[] values = param.split("[=]");
            if (values.length > 1) {
                params.put(values[0], values[1]);
            } else {
                if (values[0] != "") {
                    params.put(values[0], "");
                }
            }
        }
        return params;
    }

    /**
     * Returns null, not an empty array, for a null or empty map. Values are converted with
     * String.valueOf, so non-string JSON values become their text form.
     */
    public static String[][] toParamArray(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        String[][] arr = new String[map.size()][2];
        String key, value;
        int i = 0;
        for (String k : map.keySet()) {
            key = k;
            value = String.valueOf(map.get(k));
            arr[i][0] = key;
            arr[i][1] = value;
            ++i;
        }
        return arr;
    }

    /**
     * Empty input, and text that is not a JSON object, is returned unchanged.
     */
    public static String sortJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            jsonObject = sortJSONObject(jsonObject);
        } catch (Exception e) {
            return jsonStr;
        }
        // Android's JSONObject keeps insertion order, so this string lists keys in the sorted
        // order built by sortJSONObject.
        return jsonObject.toString();
    }

    /**
     * Recursively rebuilds nested objects with keys in ascending String.compareTo order, which
     * puts uppercase before lowercase. Arrays and other values are copied as they are, so objects
     * inside arrays keep their original key order. If reading a member fails, the input object is
     * returned unsorted.
     */
    public static JSONObject sortJSONObject(JSONObject jsonObject) {
        List<SortEntry> entries = new ArrayList<SortEntry>();
        try {
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                SortEntry entry = new SortEntry();
                entry.key = key;
                if (jsonObject.get(key) != null && jsonObject.get(key) instanceof JSONObject) {
                    entry.value = SignUtil.sortJSONObject((JSONObject) jsonObject.get(key));
                } else {
                    entry.value = jsonObject.get(key);
                }
                entries.add(entry);
            }
        } catch (Exception e) {
            return jsonObject;
        }

        // Keys are unique within one object, so the comparator never sees two equal keys.
        Collections.sort(entries, new Comparator<SortEntry>() {
            @Override
            public int compare(SortEntry lhs, SortEntry rhs) {
                String lhsKey = lhs.key;
                String rhsKey = rhs.key;
                return lhsKey.compareTo(rhsKey);
            }
        });

        JSONObject result = new JSONObject();
        for (SortEntry entry : entries) {
            try {
                result.put(entry.key, entry.value);
            } catch (JSONException e) {
            }
        }

        return result;
    }
}
