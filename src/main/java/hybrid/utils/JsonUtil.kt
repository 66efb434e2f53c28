package hybrid.utils

import org.json.JSONObject

class JsonUtil {
    companion object {
        // Copies all entries of src into a new object and adds extras; null if anything fails.
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>): JSONObject? {
            return try {
                val copy = JSONObject()
                // A null src yields an object holding only the extra entry; keys already in src
                // are overwritten by extras.
                src?.keys()?.forEach { k ->
                    copy.put(k, src.opt(k))
                }
                copy.put(extras.first, extras.second)
                copy
            } catch (ignored: Throwable) {
                null
            }
        }

        @JvmStatic
        fun jsonToString(json: JSONObject?): String? {
            // Returns null for a null object rather than the text "null".
            return json?.toString()
        }
    }
}
