/*
 * Turns any request value into a UTF-8 text/plain body holding its String.valueOf form.
 */
package sfc.api.convert;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class PlainTextRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final PlainTextRequestBodyConverter<Object> INSTANCE =
            new PlainTextRequestBodyConverter<>();
    public static final MediaType TEXT_PLAIN = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        // A value of 42 becomes the body "42"; String.valueOf turns a null value into the text
        // "null".
        return RequestBody.create(TEXT_PLAIN, String.valueOf(value));
    }
}
