/*
 * Compares JSON strings for structural equality by parsing them into trees with one shared Gson
 * instance and using the trees' equals. compareJsonStrings first tries cheap reference, null,
 * length and text checks, and compareAsync runs it on the Default dispatcher. compareJsonObjects
 * also strips object-valued log_data from each quick_links entry before comparing. removeFields
 * deletes the named keys in place at every depth. Parse failures are logged and reported as not
 * equal.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.LogService
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 高性能JSON对比工具类:用替换JSONObject的equals性能比较差的场景
 */
object FastJsonComparator {
    private val gson = Gson()

    /**
     * 比较两个JSON字符串是否相等
     * @param json1 第一个JSON字符串
     * @param json2 第二个JSON字符串
     * @return 两个JSON内容是否相等
     */
    fun compareJsonStrings(json1: String?, json2: String?): Boolean {
        if (json1 === json2) {  //指向同一个对象 true
            return true
        }
        if (json1 == null || json2 == null) {
            return false
        }
        // Different lengths return false before any parsing, so {"a":1} and { "a":1 } count as
        // unequal.
        if (json1.length != json2.length) {
            return false
        }
        if (json1 == json2) {
            return true
        }
        try {
            //将JSON字符串解析为对象 再用对象的equals对比
            var element1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            var element2: JsonElement = gson.fromJson(json2, JsonElement::class.java)

            //用对象的equals()对比
            return element1 == element2
        } catch (e: Exception) {
            LogService.logger().e("FastJsonComparator", "json字符串对比失败")
        }
        return false
    }

    /**
     * 递归删除JsonElement中指定的字段
     */
    fun removeFields(element: JsonElement?, fields: Array<String>) {
        if (element == null || element.isJsonNull || fields.isEmpty()) {
            return
        }
        if (element.isJsonObject) {
            val jsonObject = element.asJsonObject
            // Keys are removed before recursing, so the removed values are never visited, and
            // matching keys are removed at every depth.
            fields.forEach {
                jsonObject.remove(it)
            }

            // 递归处理子元素
            for ((_, value) in jsonObject.entrySet()) {
                removeFields(value, fields)
            }
        } else if (element.isJsonArray) {
            val jsonArray = element.asJsonArray
            for (item in jsonArray) {
                removeFields(item, fields)
            }
        }
    }

    /**
     * 提供更灵活的对比方式，如忽略字段顺序等
     */
    fun compareJsonObjects(json1: String?, json2: String?): Boolean {
        if (json1 === json2) {
            return true
        }
        if (json1 == null || json2 == null) {
            return false
        }

        try {
            // A top-level array or primitive makes this parse fail, and the catch turns that into
            // false.
            val obj1 = gson.fromJson(json1, JsonObject::class.java)
            val obj2 = gson.fromJson(json2, JsonObject::class.java)

            // Both parsed trees are changed in place. Only object-valued log_data is dropped, so a
            // primitive log_data still affects the result.
            removeLogData(obj1)
            removeLogData(obj2)

            return obj1 == obj2  // Gson的equals会忽略字段顺序
        } catch (e: Exception) {
            LogService.logger().e("FastJsonComparator", "json对比失败: ${e.message}")
            return false
        }
    }

    // 异步
    suspend fun compareAsync(json1: String?, json2: String?): Boolean {
        // Parsing runs off the caller's thread on Dispatchers.Default.
        return withContext(Dispatchers.Default) {
            compareJsonStrings(json1, json2)
        }
    }

    //删除log_data中对比影响数据
    private fun removeLogData(jsonObj: JsonObject) {
        try {
            // getAsJsonArray returns null when quick_links is absent and throws when it is not an
            // array. The catch logs the error and leaves the object unchanged.
            val quickLinks = jsonObj.getAsJsonArray("quick_links")
            quickLinks?.forEach { item ->
                if (item.isJsonObject) {
                    val links = item.asJsonObject
                    val logData = links.get("log_data")
                    if (logData != null&&logData.isJsonObject) {
                        links.remove("log_data")
                    }
                }
            }
        } catch (e: Exception) {
            LogService.logger().e("FastJsonComparator", "json字符串对比失败")
        }
    }
}
