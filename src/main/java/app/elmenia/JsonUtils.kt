/*
 * Holds a shared Gson instance and helpers that parse JSON lists and maps, returning an empty
 * collection when parsing throws, and that render a string set as JSON capped to a given count.
 */
package app.elmenia

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {

    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun <T> fromJsonList(string: String?, type: Type): List<T> {
        // An empty string is passed to Gson as null.
        var listJson = if (TextUtils.isEmpty(string)) null else string
        return try {
            Gson().fromJson(listJson, type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    @JvmStatic
    inline fun <reified T> fromJsonMap(string: String?): HashMap<String, T> {
        // An empty string is passed to Gson as null; any parse exception yields an empty map.
        val json = if (TextUtils.isEmpty(string)) null else string
        return try {
            // T is reified, so the token carries the value type to Gson.
            val type = object : TypeToken<HashMap<String, T>>() {
            }.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            HashMap()
        }
    }

    @JvmStatic
    fun Set<String>.toLimitedJson(num: Int): String {
        return if (this.size <= num) {
            gson.toJson(this)
        } else {
            // Takes the first num elements in the set's iteration order. For example, 5 elements
            // with num 3 give "top3=[...] ... 共5个".
            val list: List<String> = this.toList().subList(0, num)
            "top$num=${gson.toJson(list)} ... 共${this.size}个"
        }
    }
}
