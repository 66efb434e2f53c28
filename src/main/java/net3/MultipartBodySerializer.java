/*
 * serialize copies the map's non-null entries into a LinkedHashMap, keeping the input's order, and
 * hands them to multipart.Serializer; getContentType names the same BOUNDARY, so the header
 * matches the body.
 */
package net3;

import com.didichuxing.foundation.io.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a map body as multipart/form-data, one part for each entry that has a value: a file or
 * bytes as a file part, any other value as its text (the multipart writer does it). The boundary is
 * the one the services name in their content type.
 */
public class MultipartBodySerializer implements Serializer<Object> {

    public static final String BOUNDARY = "a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK";

    @Override
    public InputStream serialize(Object value) throws IOException {
        Map<String, Object> parts = new LinkedHashMap<>();
        // Any value that is not a Map leaves the parts map empty.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    // Keys become text through String.valueOf, so a null key becomes "null", and
                    // of two keys with the same text only the later value is kept.
                    parts.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
        return new multipart.Serializer(BOUNDARY).serialize(parts);
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }
}
