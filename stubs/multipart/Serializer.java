// Stand-in for the maker's multipart library, which can't be had: writes a map of params as a
// multipart/form-data body (files and byte arrays as file parts, anything else as text).
package multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class Serializer {
    private final String boundary;

    public Serializer() {
        this("----" + UUID.randomUUID().toString().replace("-", ""));
    }

    /** A writer with the boundary that the caller's content type names. */
    public Serializer(String boundary) {
        this.boundary = boundary;
    }

    public String getBoundary() {
        return boundary;
    }

    public InputStream serialize(Map<String, ?> params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object value = e.getValue();
            write(out, "--" + boundary + "\r\n");
            if (value instanceof File) {
                File file = (File) value;
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
            } else if (value instanceof byte[]) {
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey() + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                out.write((byte[]) value);
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                write(out, String.valueOf(value));
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
