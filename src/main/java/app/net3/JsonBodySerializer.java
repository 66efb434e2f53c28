/*
 * Serializes any request body to JSON text with JsonUtils.toJson(body, true) and returns its
 * bytes, in the platform default charset, as an in-memory stream.
 */
package app.net3;

import json.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonBodySerializer extends com.didichuxing.foundation.io.fiftynineeokcbje_2<Object> {

    @Override
    public InputStream serialize(Object body) throws IOException {
        return new ByteArrayInputStream(JsonUtils.toJson(body, true).getBytes());
    }
}
