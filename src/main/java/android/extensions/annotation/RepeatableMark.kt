/*
 * Repeatable, source-only annotation for classes and properties, pairing a type T with a
 * TypeConverter accepting T.
 */
package android.extensions.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMark<T, P : TypeConverter<in T>>
