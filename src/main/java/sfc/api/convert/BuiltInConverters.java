/*
 * Supplies Retrofit response converters that read the whole body as text and turn it into a
 * String, a boxed primitive or a Character. Each converter is a stateless singleton exposed as
 * INSTANCE, which ConverterFactory hands back by target type. A failure to parse a number surfaces
 * as an unchecked NumberFormatException, not an IOException.
 */
package sfc.api.convert;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BuiltInConverters {
    public static final class ShortConverter implements Converter<ResponseBody, Short> {
        public static final ShortConverter INSTANCE = new ShortConverter();

        @Override
        public Short convert(ResponseBody value) throws IOException {
            // Short.valueOf does not trim, so a body with a trailing newline throws, as do values
            // outside -32768..32767.
            return Short.valueOf(value.string());
        }
    }

    public static final class LongConverter implements Converter<ResponseBody, Long> {
        public static final LongConverter INSTANCE = new LongConverter();

        @Override
        public Long convert(ResponseBody value) throws IOException {
            return Long.valueOf(value.string());
        }
    }

    public static final class IntegerConverter implements Converter<ResponseBody, Integer> {
        public static final IntegerConverter INSTANCE = new IntegerConverter();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            // Integer.valueOf accepts only an optional sign and decimal digits: "42" gives 42,
            // while "4.2" or " 42" throws NumberFormatException.
            return Integer.valueOf(value.string());
        }
    }

    public static final class FloatConverter implements Converter<ResponseBody, Float> {
        public static final FloatConverter INSTANCE = new FloatConverter();

        @Override
        public Float convert(ResponseBody value) throws IOException {
            // Unlike the integer converters, Float.valueOf ignores leading and trailing whitespace
            // and also accepts forms such as "1e3" or "NaN".
            return Float.valueOf(value.string());
        }
    }

    public static final class DoubleConverter implements Converter<ResponseBody, Double> {
        public static final DoubleConverter INSTANCE = new DoubleConverter();

        @Override
        public Double convert(ResponseBody value) throws IOException {
            return Double.valueOf(value.string());
        }
    }

    public static final class CharacterConverter implements Converter<ResponseBody, Character> {
        public static final CharacterConverter INSTANCE = new CharacterConverter();

        @Override
        public Character convert(ResponseBody value) throws IOException {
            String string = value.string();
            // Requires exactly one char: a body "ab" fails with length 2, and an empty body fails
            // with length 0.
            if (string.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was "
                        + string.length());
            }
            return string.charAt(0);
        }
    }

    public static final class ByteConverter implements Converter<ResponseBody, Byte> {
        public static final ByteConverter INSTANCE = new ByteConverter();

        @Override
        public Byte convert(ResponseBody value) throws IOException {
            // Byte range is -128..127, so a body of "200" throws NumberFormatException.
            return Byte.valueOf(value.string());
        }
    }

    public static final class BooleanConverter implements Converter<ResponseBody, Boolean> {
        public static final BooleanConverter INSTANCE = new BooleanConverter();

        @Override
        public Boolean convert(ResponseBody value) throws IOException {
            // Never fails: only "true" in any letter case gives true, and any other text,
            // including "1", gives false.
            return Boolean.valueOf(value.string());
        }
    }

    public static final class StringConverter implements Converter<ResponseBody, String> {
        public static final StringConverter INSTANCE = new StringConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return value.string();
        }
    }
}
