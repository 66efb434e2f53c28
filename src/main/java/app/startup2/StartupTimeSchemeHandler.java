/*
 * Handles the router request for the startup-time upload scheme. It reads job_id and flag from the
 * request. If the uploader singleton already has a context, it saves the app version, build
 * version, upload flag and job id in preferences. StartupTimeUploader later reads those stored
 * values to decide whether to upload and what to send.
 */
package app.startup2;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

import common.LogHelper;
import common.PreferenceStore;

import appinfo.AppVersionInfo;

@Router(host = "mcloud_patch", scheme = "onetravel", path = "/upload_startup_time", thread = 2)
public class StartupTimeSchemeHandler implements IRouterHandler {
    @Override
    public void handle(@NonNull Request request, @NonNull Result chain) {
        LogHelper logger = LogHelper.getInstance();
        logger.info(StartupTimeConstants.TAG, "scheme execute");

        String job_id = request.getString("job_id");
        String flag = request.getString("flag");

        logger.info(StartupTimeConstants.TAG, "scheme params:[job_id]= " + job_id + " [flag]= " + flag);

        // The preference store is opened from the uploader's context. If setContext has not been
        // called yet, the handler only logs and nothing is stored.
        if(StartupTimeUploader.getInstance().getContext() != null){
            logger.info(StartupTimeConstants.TAG, "写入SP开始");
            PreferenceStore prefs = PreferenceStore.getInstance(StartupTimeUploader.getInstance().getContext());

            String change_version = AppVersionInfo.getAppVersion();
            String build_version = AppVersionInfo.getBuildVersion();

            logger.info(StartupTimeConstants.TAG, "buildVersion: " + build_version);
            logger.info(StartupTimeConstants.TAG, "appVersion: " + change_version);

            prefs.putString("app_version", change_version);
            prefs.putString("build_version", build_version);
            // Only the exact string "1" enables uploading. A null or any other value stores false.
            prefs.putBoolean("enable_upload_flag", "1".equals(flag));
            // The job id is stored as received, even when null.
            prefs.putString("job_id", job_id);
        }
    }
}
