/*
 * Reads a field declared directly on the object's own class, not inherited ones, reporting and
 * returning null on any failure.
 */
package reflect

import java.lang.reflect.Field

/**
 * 安全访问对象的field
 */
fun getFieldSafe(obj: Any, fieldName: String, isPrivate: Boolean = false): Any? {
    return try {
        val field: Field = obj.javaClass.getDeclaredField(fieldName)
        if (isPrivate) {
            field.isAccessible = true
        }
        field[obj]
    } catch (e: Exception) {
        ErrorReporter.report("getFieldSafe error on $obj $fieldName")
        null
    }
}
