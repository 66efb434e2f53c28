/*
 * Sends recorded video files to a server, either as a plain upload or as a failure report carrying
 * camera statistics. uploadVideo and reportVideo check the network type and the file size, then
 * either pass the file to uploadFile or reportFailure or delete it. Each send generates a fresh
 * key, encrypts the video with it, and packs the encrypted file with the session's token, bizCode
 * and id plus a JSON block holding the encoded key. The request is then posted through an
 * RpcService to a path built from ServerConfig.path. uploadFile reports each stage through the
 * optional tracker, while reportFailure does its network work on a new thread.
 */
package face;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.CameraStats;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceUtils;

import fenlavio.JalnoVelManager;

import crypto.CryptoUtils;
import config.ServerConfig;
import param.ParamEncoder;
import rpc2.AppealRpcService;
import report.ReportRpc;

public class VideoUploader {

    /**
     * Optional; every tracking call checks for null, so a null tracker just disables event
     * reporting.
     */
    public BuryPoint tracker;

    /**
     * Path suffixes appended to ServerConfig.path; the encrypt variant is chosen when ApolloHolder
     * enables encryption for the face business type.
     */
    public static String VIDEO_UPLOAD_INTERFACE = "/dd_face_upload_universal_video";
    public static String VIDEO_UPLOAD_INTERFACE_ENCRYPT = "/dd_face_upload_universal_video_encrypt";

    public Context context;
    /**
     * Compared against the file size in KB after multiplying by 1024, so a value of 2 admits files
     * up to 2048 KB.
     */
    public int maxMobileSizeKb = 2;
    public int maxWifiSizeKb = 20;
    /**
     * Replaced by uploadFile on each call; the same key encrypts the video, travels encoded in the
     * extra JSON as sc, and encodes the request parameters.
     */
    public byte[] encryptKey = null;

    public VideoUploader(int maxMobileSizeKb, int maxWifiSizeKb) {
        // The context comes from JalnoVelManager rather than the caller; uploadFile falls back to
        // a default app version when it is null.
        context = JalnoVelManager.getAppContext();
        this.maxMobileSizeKb = maxMobileSizeKb;
        this.maxWifiSizeKb = maxWifiSizeKb;
    }

    public VideoUploader(int maxMobileSizeKb, int maxWifiSizeKb, BuryPoint tracker) {
        context = JalnoVelManager.getAppContext();
        this.maxMobileSizeKb = maxMobileSizeKb;
        this.maxWifiSizeKb = maxWifiSizeKb;
        this.tracker = tracker;
    }

    public void uploadVideo(String videoPath) {
        String flag = "default";
        try {
            File video = new File(videoPath);
            // Integer division to whole KB: a 3,000,000-byte file gives 2929, which passes a
            // maxWifiSizeKb of 20 (limit 20480) but fails a maxMobileSizeKb of 2 (limit 2048) and
            // is deleted.
            long videoSize = video.length() / 1024;
            if (NetworkUtils.isWifi(context)) {
                flag = "wifi";
                if (videoSize <= maxWifiSizeKb * 1024) {
                    uploadFile(video);
                } else {
                    video.delete();
                }
            } else if (isMobileNetwork()) {
                flag = "4/5g";
                if (videoSize <= maxMobileSizeKb * 1024) {
                    uploadFile(video);
                } else {
                    video.delete();
                }
            } else {
                // Any network that is neither Wi-Fi nor 4g/5g deletes the file without uploading.
                flag = "other";
                video.delete();
            }

            // Tracked after the decision, so the event records the network and KB size whether the
            // file was uploaded or deleted.
            if (tracker != null) {
                tracker.track("beforeUpload", "netType : " + flag + "  length : " + videoSize);
            }

        } catch (Throwable e) {
            // flag shows how far the method got; it is still "default" if the failure came before
            // the network check.
            e.printStackTrace();
            if (tracker != null) {
                tracker.track("beforeUpload", "netType : " + flag + "  exception : " + e.getMessage());
            }
        }
    }

    public final void uploadFile(File file) {
        // A fresh key per upload, stored in the field first so the encryption and the parameter
        // encoding below use the same key.
        encryptKey = CryptoUtils.generateKey();

        JSONObject q = new JSONObject();
        // A failure while filling q is only tracked as exception0; the upload continues with
        // whatever fields were already set.
        try {
            q.put("sc", CryptoUtils.encodeKey(encryptKey));
            q.put("channel", "1");
            q.put("sdkVersion", JalnoVelManager.getSdkVersion()); //SDK版本号
            q.put("appVersion", context != null ? DeviceUtils.getAppVersion(context) : DeviceUtils.getDefaultAppVersion());
            q.put("q", JalnoVelManager.getEncodedParams());

        } catch (Throwable e) {
            e.printStackTrace();
            if (tracker != null) {
                tracker.track("startUpload", "exception0 : " + e.getMessage());
            }
        }

        if (tracker != null) {
            // Recorded before encryption, so a missing file shows up here as false even if
            // encryption then fails and is tracked as exception1.
            tracker.track("startUpload", "exists : " + file.exists());
        }

        Map<String, Object> paramMap = new HashMap<>();
        try {
            // Only the encrypted copy is sent under video; this method does not remove the
            // original file.
            File encryImgFile = CryptoUtils.encryptFile(file, encryptKey);
            final JalnoVelParam jalnoVelParam = JalnoVelManager.getInstance().getJalnoVelParam();
            paramMap.put("video", encryImgFile);
            paramMap.put("token", jalnoVelParam.token);
            paramMap.put("bizCode", jalnoVelParam.bizCode);
            // The server's sessionId is taken from the param's oneId field.
            paramMap.put("sessionId", jalnoVelParam.oneId);
            paramMap.put("extra", q.toString());

            RpcServiceFactory factory = new RpcServiceFactory(context);

            StringBuilder builder = new StringBuilder();
            builder.append(ServerConfig.path);
            // The endpoint is chosen per call, so a change in ApolloHolder's encryption switch
            // applies to the next upload.
            builder.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? VIDEO_UPLOAD_INTERFACE_ENCRYPT : VIDEO_UPLOAD_INTERFACE);

            factory.newRpcService(AppealRpcService.class, JalnoVelManager.buildUrl(builder.toString())).
                    uploadVideo(null, ParamEncoder.encode(paramMap, encryptKey), new RpcService.Callback<String>() {
                        @Override
                        public void onSuccess(String value) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("dd_face_upload_universal_video ");
                            builder.append(" value : ");
                            builder.append(value);
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                // A response without a data object is treated as empty, so optInt
                                // yields code 0 and optString an empty message instead of an
                                // exception.
                                JSONObject bObject = jsonObject.optJSONObject("data");
                                if (bObject == null) {
                                    bObject = new JSONObject();
                                }
                                String code = String.valueOf(bObject.optInt("code"));
                                String message = bObject.optString("message");
                                builder.append(" code : ");
                                builder.append(code);
                                builder.append("   message ");
                                builder.append(message);

                                if (tracker != null) {
                                    tracker.track("uploadResult", "code : " + code + "  message : " + message);
                                }
                            } catch (JSONException e) {
                                // A response that is not valid JSON is tracked.
                                if (tracker != null) {
                                    tracker.track("uploadResult", "exception : " + e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(IOException e) {
                            if (tracker != null) {
                                // Transport failures are tracked with only the exception message,
                                // under the same uploadResult event as server replies.
                                tracker.track("uploadResult", e.getMessage());
                            }
                        }
                    });

        } catch (Throwable e) {
            // Covers failures in encryption, reading the JalnoVelParam, and building or sending
            // the request; the RPC callbacks report separately.
            e.printStackTrace();
            if (tracker != null) {
                tracker.track("startUpload", "exception1 : " + e.getMessage());
            }
        }

    }

    public final boolean isMobileNetwork() {
        // Only the exact strings "4g" and "5g" count; any other type from NetworkUtils makes the
        // callers delete the video.
        String type = NetworkUtils.getNetStatus(context).type;
        return "4g".equals(type) || "5g".equals(type);
    }


    public final void reportFailure(File videoFile) {
        try {
            // Unlike uploadFile, this method keeps its key in a local variable captured by the
            // worker thread and leaves encryptKey untouched.
            final JalnoVelParam jalnoVelParam = JalnoVelManager.getInstance().getJalnoVelParam();

            final Map<String, Object> paramMap = new HashMap<>();

            paramMap.put("oneId", jalnoVelParam.oneId);
            paramMap.put("token", jalnoVelParam.token);
            paramMap.put("bizCode", jalnoVelParam.bizCode);
            JSONObject q = new JSONObject();

            final byte[] key = CryptoUtils.generateKey();

            q.put("sc", CryptoUtils.encodeKey(key));
            q.put("channel", "1");
            q.put("sdkVersion", JalnoVelManager.getSdkVersion()); //SDK版本号
            // clientOS is the literal "Android" followed directly by the OS version string, with
            // no separator.
            q.put("clientOS", "Android" + DeviceUtils.getOsVersion());
            q.put("appVersion", context != null ? DeviceUtils.getAppVersion(context) : DeviceUtils.getDefaultAppVersion());

            q.put("temperature1", ApolloHolder.getTemperature1().toString());
            q.put("temperature2", ApolloHolder.getTemperature2().toString());

            q.put("fingerprintCameraSwitch", ApolloHolder.getFingerprintCameraSwitch());
            q.put("fingerprintCameraLength", ApolloHolder.getFingerprintCameraLength());

            //手动调温起始时间
            q.put("temperature1SetupTemperatureStarTime", CameraStats.getTemperature1StartTime());
            q.put("temperature2SetupTemperatureStarTime", CameraStats.getTemperature2StartTime());
            //手动调温结束时间
            q.put("temperature1SetupTemperatureEndTime", CameraStats.getTemperature1EndTime());
            q.put("temperature2SetupTemperatureEndTime", CameraStats.getTemperature2EndTime());
            //手动调温结果
            q.put("temperature1SetupTemperatureSuccess", CameraStats.getTemperature1Success());
            q.put("temperature2SetupTemperatureSuccess", CameraStats.getTemperature2Success());
            //相机初始化时间
            q.put("recorderStarTime", CameraStats.getRecorderStartTime());
            //拍摄的第几次数量
            q.put("allCount", CameraStats.getAllCount());
            //硬件支持等级
            q.put("hardwareSupportLevel", CameraStats.getHardwareSupportLevel());
            //是否使用Camera2
            q.put("isUseCamera2", ApolloHolder.isUseCamera2());

            q.put("isEnableManualWB", CameraStats.isEnableManualWB());

            // dataJson is frozen as a string here, so the CameraStats resets below do not change
            // what is sent.
            paramMap.put("dataJson", q.toString());

            // 上报后清零统计的时间
            CameraStats.setFirstTimestamp(0L);
            // The resets run on the calling thread before the worker sends anything, so they
            // happen even if the send later fails.
            CameraStats.setSecondTimestamp(0L);
            CameraStats.setThirdTimestamp(0L);
            CameraStats.setFourthTimestamp(0L);

            // The work runs on a separate thread. That includes file encryption, done on that
            // thread. paramMap is still changed there, after dataJson was stored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If encryption throws, the throwable is swallowed by the catch below and
                        // no report is sent.
                        if (!TextUtils.isEmpty(videoFile.getAbsolutePath())) {
                            File encryVideo1File = CryptoUtils.encryptFile(new File(videoFile.getAbsolutePath()), key);
                            paramMap.put("video1", encryVideo1File);
                        }

                        // The context is fetched again from JalnoVelManager instead of using the
                        // field.
                        RpcServiceFactory factory = new RpcServiceFactory(JalnoVelManager.getAppContext());

                        StringBuilder builder = new StringBuilder();
                        builder.append(ServerConfig.path);
                        builder.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())
                                ? "/dd_face_report_video_fail_encrypt?apiVersion=1.0.0"
                                : "/dd_face_report_video_fail?apiVersion=1.0.0");

                        // Both callbacks are empty, so the outcome of the report is not recorded
                        // anywhere.
                        factory.newRpcService(ReportRpc.class, JalnoVelManager.buildUrl(builder.toString())).
                                reportVideoFail(ParamEncoder.encode(paramMap, key), null, new RpcService.Callback<String>() {
                                    @Override
                                    public void onSuccess(String responseStr) {

                                    }

                                    @Override
                                    public void onFailure(IOException e) {

                                    }
                                });
                    } catch (Throwable throwable) {
                    }
                }
            }).start();

        } catch (Throwable throwable) {

        }
    }


    /**
     * Applies the same network and size rules as uploadVideo with the same limits, but eligible
     * files go to reportFailure and nothing is tracked; oversized files or other networks delete
     * the video.
     */
    public void reportVideo(String videoPath) {
        try {
            File video = new File(videoPath);
            long videoSize = video.length() / 1024;
            if (NetworkUtils.isWifi(context)) {
                if (videoSize <= maxWifiSizeKb * 1024) {
                    reportFailure(video);
                } else {
                    video.delete();
                }
            } else if (isMobileNetwork()) {
                if (videoSize <= maxMobileSizeKb * 1024) {
                    reportFailure(video);
                } else {
                    video.delete();
                }
            } else {
                video.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
