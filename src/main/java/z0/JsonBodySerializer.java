/*
 * Serializes any object to JSON with Gson, passes the text through SignHelper.encryptBody and
 * returns the result's bytes, in the platform default charset, as a stream.
 */
package z0;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonBodySerializer extends com.didichuxing.foundation.io.fiftynineeokcbje_2<Object>{
    @Override
    public InputStream serialize(Object obj) throws IOException {
        String data = new Gson().toJson(obj);
        String result = SignHelper.encryptBody(data);
        return new ByteArrayInputStream(result.getBytes());
    }
}
