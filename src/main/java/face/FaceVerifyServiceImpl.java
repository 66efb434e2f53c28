/*
 * Implements FaceVerifyApi by forwarding each call to the shared FaceVerifyHelper.INSTANCE.
 * setFaceContext keeps the full FaceContext for getFaceContext and hands only its Android Context
 * to the helper. Verify and detect callbacks are wrapped before they reach the helper, and only
 * the verify wrapper adds behaviour: it logs the user out when the helper reports an invalid
 * token. compareFace and upload pass their callbacks through as given.
 */
package face;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.FaceContext;
import com.didi.sdk.business.api.FaceVerifyApi;
import com.didi.sdk.business.api.LoginApi;
import com.didi.sdk.business.api.Logger2;

import spi.ImplementsService;

/**
 * {@link FaceVerifyApi} 实现类
 */
@ImplementsService(FaceVerifyApi.class)
public class FaceVerifyServiceImpl implements FaceVerifyApi {

    public static final String TAG = "FaceVerifyServiceImpl -> ";

    public FaceContext faceContext;

    @Override
    public void setFaceContext(@NonNull FaceContext context) {
        // The field and the helper are set together, so getFaceContext returns the same context
        // whose Android Context the helper holds.
        faceContext = context;
        FaceVerifyHelper.INSTANCE.setFaceContext(context.getContext());
    }

    @NonNull
    @Override
    public FaceContext getFaceContext() {
        return faceContext;
    }

    @Override
    public boolean canVerify(@Nullable FaceVerifyRequest request) {
        return FaceVerifyHelper.INSTANCE.canVerify(request);
    }

    @Override
    public void verify(@NonNull FaceVerifyRequest request, @Nullable VerifyCallback callback) {
        doVerify(request, callback);
    }

    public final void doVerify(FaceVerifyRequest request, VerifyCallback callback) {
        // A null callback stays null instead of being wrapped, because the wrapper's onResult
        // calls its delegate without a null check and would throw.
        FaceVerifyHelper.INSTANCE.verifyFace(request, callback == null ? null : new LogoutCallbackWrapper(callback));
    }

    @Override
    public void detect(@NonNull FaceImageRequest request, @Nullable DetectCallback callback) {
        doDetect(request, callback);
    }

    public final void doDetect(FaceImageRequest request, DetectCallback callback) {
        // Same null rule as doVerify; the detect wrapper also calls its delegate unconditionally.
        FaceVerifyHelper.INSTANCE.detectFace(request, callback == null ? null : new DetectCallbackWrapper(callback));
    }

    @Override
    public void compareFace(@NonNull VoiceVerifyRequest voiceRequest, @Nullable CompareCallback compareCallback) {
        // The compare callback reaches the helper unwrapped, so a compare result never triggers
        // the token-invalid logout.
        FaceVerifyHelper.INSTANCE.startVoiceVerifyWithCallback(voiceRequest, compareCallback);
    }

    @Override
    public void upload(@NonNull FaceImageRequest request, @Nullable UploadCallback callback) {
        FaceVerifyHelper.INSTANCE.uploadFace(request, callback);
    }

    /**
     * VerifyCallback 的包装
     * (Token 失效时触发退出登录)
     */
    public static class LogoutCallbackWrapper implements FaceVerifyApi.VerifyCallback {

        public VerifyCallback delegate;

        public LogoutCallbackWrapper(@NonNull VerifyCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(@NonNull FaceVerifyResult result) {
            // The caller's callback runs first, so it sees the result before any logout starts; if
            // the delegate throws, the token check and logout are skipped.
            delegate.onResult(result);
            if (FaceVerifyHelper.INSTANCE.isTokenInvalid(result)) { // Token 失效
                Logger2.getLogger().info(TAG, "logout. (ticket expired！)");
                Bundle bundle = new Bundle();
                // Logout is requested with the logout_scene key set to 4 in the bundle.
                bundle.putInt("logout_scene", 4);
                LoginApi.getInstance().logout(bundle);
            }
        }
    }

    /**
     * DetectCallback 的包装，用于监听检测状态
     */
    public static class DetectCallbackWrapper implements DetectCallback {

        public DetectCallback delegate;

        public DetectCallbackWrapper(@NonNull DetectCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStatus(@NonNull final int status) {
            // Passes each status through unchanged; the wrapper holds only the delegate.
            delegate.onStatus(status);
        }
    }
}
