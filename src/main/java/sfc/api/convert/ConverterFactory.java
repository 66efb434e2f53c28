/*
 * Plugs into Retrofit so that request and response bodies typed as String, a primitive or its
 * boxed form are sent and read as plain text. All those request types share one converter that
 * writes the value's string form, and each response type gets the matching BuiltInConverters
 * singleton. For any other type both methods return null, which makes Retrofit move on to the next
 * registered factory.
 */
package sfc.api.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 只处理String和各种基础类型
 */
public final class ConverterFactory extends Converter.Factory {

    /**
     * Returns a new instance on each call; the factory holds no state.
     */
    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Types are compared by identity against Class objects, so a parameterized or wildcard
        // Type never matches here, even if it names one of these classes.
        if (type == String.class
                || type == boolean.class
                || type == Boolean.class
                || type == byte.class
                || type == Byte.class
                || type == char.class
                || type == Character.class
                || type == double.class
                || type == Double.class
                || type == float.class
                || type == Float.class
                || type == int.class
                || type == Integer.class
                || type == long.class
                || type == Long.class
                || type == short.class
                || type == Short.class) {
            return PlainTextRequestBodyConverter.INSTANCE;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        // Primitive and boxed forms map to the same converter, e.g. int and Integer both get
        // IntegerConverter.
        if (type == String.class) {
            return BuiltInConverters.StringConverter.INSTANCE;
        } else if (type == Boolean.class || type == boolean.class) {
            return BuiltInConverters.BooleanConverter.INSTANCE;
        } else if (type == Byte.class || type == byte.class) {
            return BuiltInConverters.ByteConverter.INSTANCE;
        } else if (type == Character.class || type == char.class) {
            return BuiltInConverters.CharacterConverter.INSTANCE;
        } else if (type == Double.class || type == double.class) {
            return BuiltInConverters.DoubleConverter.INSTANCE;
        } else if (type == Float.class || type == float.class) {
            return BuiltInConverters.FloatConverter.INSTANCE;
        } else if (type == Integer.class || type == int.class) {
            return BuiltInConverters.IntegerConverter.INSTANCE;
        } else if (type == Long.class || type == long.class) {
            return BuiltInConverters.LongConverter.INSTANCE;
        } else if (type == Short.class || type == short.class) {
            return BuiltInConverters.ShortConverter.INSTANCE;
        } else {
            return null;
        }
    }
}
