/*
 * Streams a response body into the file that GodStorage.getFile supplies, creating missing parent
 * folders first, then passes that file's absolute path to GodStorage.saveFile and returns its Long
 * as the deserialized value.
 */
package com.didi.safety.god.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import com.didi.safety.god.storage.GodStorage;
import com.didichuxing.foundation.codec.AbstractDeserializer;

public class DownloadDeserializer extends AbstractDeserializer implements Serializable {
    @Override
    public Object deserialize(InputStream inputStream) throws IOException {
        return saveStream(inputStream);
    }

    public Long saveStream(InputStream inputStream) throws IOException {
        File file = GodStorage.getInstance().getFile();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Copies in 102400-byte chunks; read returns -1 only at end of stream, and that is when
        // the output is closed and the path is saved.
        byte[] buffer = new byte[102400];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileOutputStream.close();
                return GodStorage.getInstance().saveFile(file.getAbsolutePath());
            }
        }
    }
}
