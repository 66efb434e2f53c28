/*
 * Adapts the project's multipart writer to the foundation Serializer interface for map-shaped
 * request bodies.
 */
package serialization;

import com.didichuxing.foundation.io.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Writes a request's body parameters as a multipart/form-data form: files and byte arrays as file
 * parts, anything else as text (through the multipart writer). The content type names the boundary of
 * the body this serializer wrote.
 */
public class FormSerializer implements Serializer<Map<String, ?>> {

    /**
     * There is one writer per serializer, so serialize and getContentType consult the same
     * instance and its boundary.
     */
    private final multipart.Serializer writer = new multipart.Serializer();

    @Override
    public InputStream serialize(Map<String, ?> value) throws IOException {
        return writer.serialize(value);
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + writer.getBoundary();
    }
}
