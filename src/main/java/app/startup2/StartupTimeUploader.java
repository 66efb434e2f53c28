/*
 * Sends a startup-timing model to the endpoint as a JSON POST. This happens only if an earlier
 * scheme request stored an enabled flag. A single shared instance holds the Android context and
 * the preference store. setContext must come first, because upload builds the store from the
 * context and doUpload reads from that store. The request runs asynchronously, and its outcome is
 * only logged.
 */
package app.startup2;

import android.content.Context;

import com.didi.tools.performance.scheme.model.StartUploadModel;

import java.io.IOException;
import java.util.HashMap;

import common.JsonSerializer;
import common.LogHelper;
import common.PreferenceStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StartupTimeUploader {
    public final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Assigned in upload. doUpload reads it, so doUpload relies on upload having run first.
     */
    public PreferenceStore prefs;

    public static StartupTimeUploader getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialised on first access, so the JVM creates the single instance
     * lazily, and only once.
     */
    public static class InstanceHolder {
        public static final StartupTimeUploader instance = new StartupTimeUploader();

        public static StartupTimeUploader getInstance(){
            return instance;
        }
    }

    public Context context;

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        return this.context;
    }



    public void upload(final StartUploadModel model){
        prefs = PreferenceStore.getInstance(context);
        // The default is false, so nothing is sent until the scheme handler has stored flag "1".
        boolean flag = prefs.getBoolean("enable_upload_flag", false);
        if(!flag) return;
        doUpload(model);
    }

    public final void doUpload(final StartUploadModel model){
        LogHelper logger = LogHelper.getInstance();
        logger.info(StartupTimeConstants.TAG, "[doUpload] execute");

        OkHttpClient mClient = new OkHttpClient.Builder()
                .build();

        HashMap<String, Object> params = new HashMap<>();

        // If no job id was stored, "0" is sent.
        String job_id = prefs.getString("job_id", "0");
        // An app version A and build version B give "A(B)". If neither is stored, the value is
        // "()".
        String version = prefs.getString("app_version", "") + "(" + prefs.getString("build_version", "") + ")";

        params.put("job_id", job_id);
        // The model object is put into the map unconverted and is serialised together with the
        // other entries by JsonSerializer.
        params.put("data", model);
        params.put("version", version);

        String json = JsonSerializer.toJson(params);

        logger.info(StartupTimeConstants.TAG, "params [job_id] = " + job_id);
        logger.info(StartupTimeConstants.TAG, "upload data" + json);

        RequestBody requestBody = RequestBody.create(jsonMediaType, json);
        final Request request = new Request.Builder()
                .url(StartupTimeConstants.PATH)
                .post(requestBody)
                .build();

        final LogHelper finalLogger = logger;
        // enqueue returns at once, and the callbacks run later on OkHttp's threads. OkHttp calls
        // onResponse for every response the server returns, whatever its status code.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finalLogger.error(StartupTimeConstants.TAG, "upload fail ---> " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                finalLogger.info(StartupTimeConstants.TAG, "upload success ---> boot_info = " + model.toString());
            }
        });
    }
}
