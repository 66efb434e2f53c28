package norvitra

import org.json.JSONArray
import java.lang.reflect.Method

/**
 * Maps export names to the class and method annotated with ExportMethod. indexExportMethods fills
 * the map, the getters read it, and getExportMethodNames builds it on first use.
 */
internal class ExportMethodIndex(
        val exportModuleName: String,
        private val classes: Set<Class<*>>
) {
    private val methodMap: MutableMap<String, Pair<Class<*>, Method>> = mutableMapOf()

    /**
     * Returns null for unknown names and for every name until the index has been built.
     */
    fun getMethod(methodName: String): Method? {
        return methodMap[methodName]?.second
    }

    fun getMethodClass(methodName: String): Class<*>? {
        return methodMap[methodName]?.first
    }

    fun getMethodEntry(methodName: String): Pair<Class<*>, Method>? {
        return methodMap[methodName]
    }

    fun indexExportMethods() {
        for (clz in classes) {
            clz.methods.map { m ->
                m.getAnnotation(ExportMethod::class.java)?.let { me ->
                    me.value.map {
                        // Each annotation value becomes its own key: values "a" and "b" both map
                        // to the same pair. A repeated name keeps whichever method is indexed
                        // last.
                        methodMap[it] = Pair(clz, m)

                    }
                }
            }
        }
    }

    fun getExportMethodNames(): JSONArray {
        return JSONArray().apply { ->
            if (methodMap.isEmpty()) {
                indexExportMethods()
            }
            methodMap.keys.forEach {
                this.put(it)
            }
        }
    }
}
