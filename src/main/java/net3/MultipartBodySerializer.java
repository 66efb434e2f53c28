package net3;

import com.didichuxing.foundation.io.IoUtils;
import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a map body as multipart/form-data, one part for each entry: a file or bytes as a file
 * part, any other value as its text. The boundary is the one the services name in their content
 * type.
 */
public class MultipartBodySerializer implements Serializer<Object> {

    public static final String BOUNDARY = "a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK";

    @Override
    public InputStream serialize(Object value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                String name = String.valueOf(entry.getKey());
                Object part = entry.getValue();
                write(out, "--" + BOUNDARY + "\r\n");
                if (part instanceof File) {
                    File file = (File) part;
                    write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    try (InputStream in = new FileInputStream(file)) {
                        IoUtils.copy(in, out);
                    }
                } else if (part instanceof byte[]) {
                    write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    out.write((byte[]) part);
                } else {
                    write(out, "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
                    write(out, String.valueOf(part));
                }
                write(out, "\r\n");
            }
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
