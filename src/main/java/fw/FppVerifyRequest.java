/*
 * Builds a JSON body from the verify parameters and posts it to the face server on the work
 * handler's thread, then parses a 200 answer with Gson. Each outcome is delivered on the main
 * handler: onSuccess with the parsed result, or onFailed with the HTTP status and a message. The
 * status is -1 when none was read. The worker and main threads share only the final values
 * captured by the posted runnables.
 */
package fw;

import android.content.Context;
import android.util.Base64;

import com.didi.security.diface.FppVerifyParamV5;
import com.didi.security.diface.FppVerifyResultV5;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import d00.MainHandlerHolder;
import fenlavio.JalnoVelManager;
import vg.FileUtils;

/**
 * Sends a finished liveness (its session, token, extra and recorded file) to the face server for
 * the final comparison, and tells the caller the server's answer on the main thread. No line
 * names the server's path: it is the face check's base address plus {@link #PATH}.
 */
public class FppVerifyRequest {
    /**
     * JalnoVelManager.buildBaseUrl appends this to the base address to form the request address.
     */
    public static final String PATH = "dd_face_fpp_verify";

    public final Context context;

    public FppVerifyRequest(Context context) {
        this.context = context;
    }

    public void verify(final FppVerifyParamV5 param, final File livenessFile,
            final AbsHttpCallback<FppVerifyResultV5> callback) {
        // The file read and the network call run on the work handler, so verify returns at once
        // and can be called from the main thread.
        MainHandlerHolder.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Stays -1 unless a response code is read, so an exception before the server
                // answers reports -1 as the code.
                int status = -1;
                String message;
                try {
                    JSONObject body = new JSONObject();
                    body.put("token", param.token);
                    body.put("sessionId", param.sessionId);
                    body.put("extra", param.extra);
                    // The file is optional: when it is null or not a regular file, livenessFile is
                    // left out of the body. Otherwise the whole file is read into memory and
                    // Base64-encoded without line breaks as one JSON string.
                    if (livenessFile != null && livenessFile.isFile()) {
                        body.put("livenessFile", Base64.encodeToString(FileUtils.readBytes(livenessFile), Base64.NO_WRAP));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(JalnoVelManager.buildBaseUrl(PATH)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the stream finishes the body; getResponseCode then reads the
                    // server's answer.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    status = connection.getResponseCode();
                    // Only 200 counts as success; any other status, such as 201 or 500, goes to
                    // onFailed with the response message.
                    if (status == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            // A parse failure throws inside the try while status is already 200. A
                            // malformed 200 body therefore reports onFailed(200, exception text).
                            final FppVerifyResultV5 result = new Gson().fromJson(new String(FileUtils.readStream(in), "UTF-8"), FppVerifyResultV5.class);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(result);
                                }
                            });
                            // Returning here skips the failure path below.
                            return;
                        }
                    }
                    message = connection.getResponseMessage();
                } catch (Exception e) {
                    // String.valueOf gives the exception's toString, its class name and message,
                    // as the failure text.
                    message = String.valueOf(e);
                }
                // Copied into finals so that the anonymous runnable can capture them.
                final int code = status;
                final String failure = message;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, failure);
                    }
                });
            }
        });
    }

    /**
     * Posts to the main handler, so both callbacks run on the main thread.
     */
    private static void post(Runnable runnable) {
        MainHandlerHolder.getMainHandler().post(runnable);
    }
}
