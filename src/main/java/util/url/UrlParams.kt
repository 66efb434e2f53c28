/*
 * Splits a URL's query into two strings, one of decoded keys and one of decoded values, each
 * joined and wrapped by '&'. For example, "x?a=1&b=2" gives ["&a&b&", "&1&2&"].
 */
package util.url

import android.text.TextUtils

import java.net.URLDecoder

fun parseKeysAndValues(url: String): Array<String> {
    val parsedUrl = arrayOf("", "")
    // An empty url returns two empty strings, unlike the "&" pair returned for a URL without a
    // query.
    if (TextUtils.isEmpty(url)) return parsedUrl
    var keys = "&"
    var values = "&"
    val pos = url.indexOf("?")
    if (pos >= 0 && url.length > pos + 1) {
        val params = url.substring(pos + 1)//去除最前方的?
        val paramArray = params.split("&".toRegex()).toTypedArray()
        for (param in paramArray) {
            //解析单个参数
            val index = param.indexOf("=")
            // Pairs with no '=' or nothing after it are skipped whole, so "a=" adds neither key
            // nor value.
            if (index < 0 || param.length <= index + 1) continue
            // Key and value are decoded separately, so a bad escape or an empty key drops only
            // that half and the two lists can fall out of step.
            runCatching {
                //取出urlKey
                var oneKey = param.substring(0, index)
                oneKey = URLDecoder.decode(oneKey, "UTF-8")
                if (!TextUtils.isEmpty(oneKey)) {
                    keys = keys + oneKey + "&"
                }
            }
            runCatching {
                //取出urlValue
                var oneValue = param.substring(index + 1)
                oneValue = URLDecoder.decode(oneValue, "UTF-8")
                if (!TextUtils.isEmpty(oneValue)) {
                    values = values + oneValue + "&"
                }
            }
        }
    }
    parsedUrl[0] = keys
    parsedUrl[1] = values
    return parsedUrl
}
