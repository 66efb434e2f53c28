/*
 * Turns recorded audio files into server uploads: a SpeechUploadClient chosen by channel id
 * produces files, and onFileReady queues an UploadTask that optionally encrypts the file, posts it
 * through UploadService and reports the outcome to FileUploadListener. A LoginTask fetches a token
 * into HeaderRpcInterceptor.token, once at construction and again when the server answers -1009 or
 * -1008. Both tasks share one single-thread executor, so they run one at a time in queue order.
 * Callers construct the client, which runs init, then call start with a listener, then doUpload or
 * retryUpload.
 */
package app.speech.upload;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.fiftyninedehiwnahj_2;
import com.didichuxing.foundation.net.rpc.http.fiftyninesaglpsypg_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.upload.HeaderRpcInterceptor;
import com.weltetor.didispeech.upload.SceneCommand;
import com.weltetor.didispeech.upload.model.UploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import httpbody.RequestBody2;
import logging.SpeechLogger;

public class FileUploadClient implements SpeechUploadClient.UploadListener {
    public final String logTag = "UploadFileClient--->>";
    public Context context;
    /**
     * One worker thread runs every login and upload, so the login queued in init finishes before
     * any upload queued after it begins.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public SpeechUploadClient uploader;;
    public UploadService uploadService;

    public final String baseUrl = "https://upload.example/api";
    public final String loginUrl = baseUrl + "/speech/audio/login";
    public final String osTypeJson = "{\"os_type\":\"Android\"}";

    /**
     * Stays null until start is called; results produced before that are dropped by the null
     * checks.
     */
    public FileUploadListener listener;

    public void release() {

    }

    public class UploadTask implements Runnable {
        public UploadRequest request;

        public UploadTask(UploadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {

            // Remains FILE_UPLOAD_SUCCESS (0) unless a check below sets a positive local code,
            // which stops the task before any network call.
            int errCode = UploadCodes.FILE_UPLOAD_SUCCESS;

            File uploadFile = null;
            String encryptKey = "";
            File sourceFile = new File(request.getFilePath());

            //文件是否需要加密，需要的话首先进行加密操作
            if (request.getEncryption() == 1) {
                // The encrypted copy sits beside the source with an "_encrypt" suffix, and any
                // stale copy is deleted before it is written.
                File encryptedFile = new File(request.getFilePath() + "_encrypt");
                if (sourceFile.exists() && sourceFile.length() > 0) {
                    if (encryptedFile.exists()) {
                        encryptedFile.delete();
                    }
                    try {
                        FileEncryptor encryptor = new FileEncryptor();
                        // The wrapped key is sent as the encryption_key field; for unencrypted
                        // uploads encryptKey stays "".
                        encryptKey = encryptor.wrapKey(encryptor.generateKey());
                        encryptor.encryptFile(sourceFile, encryptedFile);
                    } catch (Throwable e) {
                        errCode = UploadCodes.ERR_FILE_ENCRYPT_FAIL;
                    }
                } else {
                    errCode = UploadCodes.ERR_SRC_FILE_EMPTY;
                }

                // Runs only when encryption did not fail, and still checks that the output file
                // was actually produced.
                if (errCode == UploadCodes.FILE_UPLOAD_SUCCESS) {
                    if (!encryptedFile.exists()) {
                        errCode = UploadCodes.ERR_ENCRYPT_FILE_EMPTY;
                    } else {
                        // Storing the encrypted path lets both cleanup methods delete the copy
                        // after the upload ends.
                        request.setEncryptedPath(encryptedFile.getAbsolutePath());
                        uploadFile = encryptedFile;
                    }
                }
            } else {

                if (sourceFile.exists() && sourceFile.length() > 0) {
                    uploadFile = sourceFile;
                } else {
                    errCode = UploadCodes.ERR_SRC_FILE_EMPTY;
                }
            }

            // Local failure codes are 1 to 3 here; the request's files are deleted and the
            // listener is told.
            if (errCode > 0) {
                cleanupAndFail(request, errCode);
                return;
            }

            if ( uploadService == null) {
                uploadService = new RpcServiceFactory(context).fiftynineohmlruic(UploadService.class, baseUrl);
            }

            // Arguments are positional and must follow UploadService.uploadFile's order; sync is
            // always 0, and onFileReady always sets result to 1.
            uploadService.uploadFile(uploadFile,
                    request.getSceneId(), request.getCommand(),
                    request.getEncryption(), encryptKey,
                    request.getReserve(), request.getResult(), "0.1.25.5.9",
                    request.getCountry(), request.getPid(), 0, new RpcService.Callback<UploadResponse>() {
                        @Override
                        public void onSuccess(UploadResponse uploadResponse) {
                            int code = uploadResponse.err_no;
                            // An err_no of 0 means success; any other value is passed to the
                            // listener unchanged, so it may be negative, unlike the local
                            // UploadCodes.
                            if (code == 0) {
                                cleanupAndSucceed(request);
                                SpeechLogger.debug(uploadResponse.toString());
                            } else {
                                cleanupAndFail(request, uploadResponse.err_no);
                                // These two codes queue a fresh login for later requests; the
                                // failed request itself is not resent.
                                if (code == -1009 || code == -1008) {
                                    executor.execute(new LoginTask());
                                }
                            }
                        }

                        @Override
                        public void onFailure(IOException e) {
                            SpeechLogger.error(e.getMessage());
                            // Transport errors map to ERR_UPLOAD_FAIL, and the files are deleted
                            // just as on a server error.
                            cleanupAndFail(request, UploadCodes.ERR_UPLOAD_FAIL);
                        }
                    });
        }

    }

    /**
     * The listener is set before the uploader starts, so files it reports can reach it.
     */
    public void start(FileUploadListener listener) {
        this.listener = listener;
        uploader.start();
    }

    /**
     * Channel 0 selects HttpSpeechUploadClient and every other value OtherSpeechUploadClient; the
     * uploader reports back through this object's onError and onFileReady.
     */
    public final void init(int channelId) {
        if (channelId == 0) {
            uploader = new HttpSpeechUploadClient(context);
        } else {
            uploader = new OtherSpeechUploadClient(context);
        }

        uploadService = new RpcServiceFactory(context).fiftynineohmlruic(UploadService.class, baseUrl);

        uploader.setListener(this);
        executor.execute(new LoginTask());
    }

    /**
     * Forwards to the uploader, which later calls onFileReady with the produced file.
     */
    public void doUpload(int encryption, String encryptedSN, SceneCommand sceneCommand) {
        if (uploader != null) uploader.upload(encryption, encryptedSN, sceneCommand);
    }


    @Override
    public void onError(int errorCode) {
        if (listener != null) {
            listener.onFileError(errorCode);
        }
    }


    public interface FileUploadListener {

        void onFileSuccess(String filePath);

        void onFileError(int errorCode);
    }


    /**
     * The source path and scene fields are copied into a request, reserve carries the os_type
     * JSON, and the upload runs later on the executor.
     */
    @Override
    public void onFileReady(File file, int encryption, SceneCommand sceneCommand) {
        UploadRequest request = new UploadRequest();
        request.setFilePath(file.getAbsolutePath());
        request.setCountry(sceneCommand.mCountry);
        request.setCommand(sceneCommand.mCommand);
        request.setSceneId(sceneCommand.mId);
        request.setEncryption(encryption);
        request.setReserve(osTypeJson);
        request.setPid(sceneCommand.mPid);
        request.setResult(1);
        executor.execute(new UploadTask(request));
    }

    public class LoginTask implements Runnable {

        @Override
        public void run() {
            // Posts a JSON body with auth_key to loginUrl and reads the "Token" value from the
            // response.
            fiftyninesaglpsypg_2 http =
                    (fiftyninesaglpsypg_2) new RpcServiceFactory(context)
                            .fiftynineeokcbje("http");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("auth_key", "YOUR_AUTH_KEY");
                RequestBody2 body = RequestBody2.newInstance("application/json", jsonObject.toString());
                String token = http.fiftynineyrrrfx(new fiftyninedehiwnahj_2
                                .fiftynineeokcbje_2().fiftyninebrjjejao(loginUrl)
                                .fiftyninebyngyk(body).build()).execute().fiftynineiwnxg("Token");
                // An empty or missing token leaves the previous one in place, and exceptions are
                // only printed, so uploads go on with the older token.
                if (!TextUtils.isEmpty(token)) {
                    HeaderRpcInterceptor.token = token;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the source file and any encrypted copy before reporting the error, so a failed
     * recording cannot be resent from its path.
     */
    public final void cleanupAndFail(UploadRequest request, int errCode) {
        FileUtils.delete(request.getFilePath());
        FileUtils.delete(request.getEncryptedPath());
        if (listener != null) {
            listener.onFileError(errCode);
        }
    }

    public final void cleanupAndSucceed(UploadRequest request) {
        FileUtils.delete(request.getFilePath());
        FileUtils.delete(request.getEncryptedPath());
        if (listener != null) {
            // The reported path names a source file that was already deleted above.
            listener.onFileSuccess(request.getFilePath());
        }
    }

    /**
     * Same as doUpload with an empty encryptedSN.
     */
    public void retryUpload(int encryption, SceneCommand sceneCommand) {
        doUpload(encryption, "", sceneCommand);
    }

    public void cancel() {
        if (uploader != null) uploader.cancel();
    }

    public FileUploadClient(Context context, int channelId) {
        // The application context is kept, so the client does not hold the context it was given.
        this.context = context.getApplicationContext();
        init(channelId);
    }

    public FileUploadClient(Context context) {
        this.context = context.getApplicationContext();
        // Without a channel id the HTTP uploader (channel 0) is used.
        init(0);
    }

}
