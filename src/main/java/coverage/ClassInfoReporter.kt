/*
 * Reports class names to ConfigReporter, skipping names already stored in a persisted MMKV string
 * set. handleAndReport filters the incoming list against that set, then sends it in one batch or
 * in chunks of up to 2000 names. For each batch, encodeAndReport serializes, compresses and
 * Base64-encodes the names, reports them, and only then adds them to the set and saves it, so
 * later calls skip them. trackClassInfo is separate and only passes the names to JvmtiCore.
 */
package coverage

import android.util.Base64
import appinfo.ContextHolder
import com.tencent.mmkv.MMKV
import encode.ClassInfoEncoder
import jvmti.JvmtiCore
import logging.CoverageLog
import gy.ConfigReporter

object ClassInfoReporter {
    private const val TAG: String = "jvmti_coverage"
    private val REPORTED_CACHE_KEY = "reported_cache_key"
    private val maxReportCount = 2000

    private fun splitIntoChunks(classSet: HashSet<String>, limitSize: Int): MutableList<HashSet<String>> {
        val chunks: MutableList<HashSet<String>> = ArrayList<HashSet<String>>()
        // The chunk count is rounded up so the remainder gets its own chunk: 4500 names with a
        // limit of 2000 gives ceil(2.25) = 3 chunks, covering index ranges 0–2000, 2000–4000 and
        // 4000–4500.
        val totalChunks = Math.ceil(classSet.size.toDouble() / limitSize).toInt()

        for (i in 0..<totalChunks) {
            val start = i * limitSize
            val end = Math.min(start + limitSize, classSet.size)

            // The list is rebuilt for every chunk, but the set is not changed here, so its
            // iteration order stays the same and the index ranges never overlap.
            val chunk = HashSet<String>(classSet.toList().subList(start, end))
            chunks.add(chunk)
        }
        return chunks
    }

    fun trackClassInfo(dataList: List<String>) {
        val startTime = System.currentTimeMillis()
        JvmtiCore.recordClasses(dataList)
        CoverageLog.getInstance().info(TAG, "track class info total cost ${System.currentTimeMillis() - startTime} ms")
    }

    fun handleAndReport(dataList: List<String>, mmkv: MMKV) {
        val startTime = System.currentTimeMillis()
        CoverageLog.getInstance().info(TAG, "trace class size: ${dataList.size}")
        // If nothing has been stored under the key yet, an empty set is used, so every name counts
        // as new.
        val alsoReportedClassCache =
            mmkv.decodeStringSet(REPORTED_CACHE_KEY, LinkedHashSet<String>())

        // 过滤出未上传的类名
        val needReportData = HashSet<String>()
        dataList.forEach {
            // Because needReportData is a HashSet, a name that appears more than once in dataList
            // is reported once.
            if (!alsoReportedClassCache.contains(it)) {
                needReportData.add(it)
            }
        }

        CoverageLog.getInstance().info(TAG, "needReportData size: ${needReportData.size}")
        // 如果需要上传的数据不为空
        if (!needReportData.isEmpty()) {
            // 2000以上分片
            if (needReportData.size > maxReportCount) {
                // Only sizes above 2000 are split: exactly 2000 names go in a single call, while
                // 2001 names give chunks of 2000 and 1.
                val dataChunks = splitIntoChunks(needReportData, maxReportCount)
                for (index in 0..<dataChunks.size) {
                    CoverageLog.getInstance().info(TAG, "分片上传 ---> index: ${index + 1} total: ${dataChunks.size}")
                    val dataChunk = dataChunks[index]
                    // Every chunk gets the same cache set. Each chunk is added and saved right
                    // after it is reported, so if a later report throws, the earlier chunks stay
                    // recorded.
                    encodeAndReport(dataChunk, mmkv, alsoReportedClassCache)
                }
            } else {
                encodeAndReport(needReportData, mmkv, alsoReportedClassCache)
            }
        }
        CoverageLog.getInstance().info(TAG, "handle and report class info cost: ${System.currentTimeMillis() - startTime} ms")
    }

    private fun encodeAndReport(data: HashSet<String>, mmkv: MMKV, alsoReportedClassCache: MutableSet<String>) {
        if (!data.isEmpty()) {
            CoverageLog.getInstance().info(ClassInfoReporter.TAG, "needReportData count: ${data.size}")
            //编码并转换成base64字符串
            val reportData =
                Base64.encodeToString(
                    ClassInfoEncoder.compress(ClassInfoEncoder.serialize(data)),
                    Base64.NO_WRAP
                )
            // The size is the Base64 character count divided by 1024 as a float, so 3072
            // characters is logged as "3.0 KB".
            val msg = "reportData（base64String） size: ${("" + (reportData.length / 1024f) + " KB")}"
            CoverageLog.getInstance().info(ClassInfoReporter.TAG, msg)

            val reportParams = mapOf(
                "ability_coverage_class_info" to reportData,
                "ability_coverage_compress_size" to "" + (reportData.length / 1024f) + " KB",
                "ability_coverage_version" to ContextHolder.getVersion()
            )
            ConfigReporter.report(reportParams)
            // 上报结束记录上传，分片成功则上传，不影响继续分片上传
            alsoReportedClassCache.addAll(data)
            // The whole cumulative set is written back under the same key, replacing the previous
            // value.
            mmkv.encode(REPORTED_CACHE_KEY, alsoReportedClassCache)
        }
    }
}
