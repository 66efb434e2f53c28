package android.extensions.annotation

/**
 * Converts values of type T; RepeatableMark names the converter of a class or property.
 */
interface TypeConverter<T>
