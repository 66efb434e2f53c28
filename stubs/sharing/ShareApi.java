package sharing;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * Stand-in for the share SDK's listener types (the share SDK is not here): how a share underway is
 * told it succeeded, was cancelled or failed, and, for a result listener, the platform's code.
 */
public interface ShareApi {

    interface ShareListener {
        void onSuccess(SharePlatform platform);

        void onCancel(SharePlatform platform);

        void onFailure(SharePlatform platform);
    }

    interface ShareResultListener extends ShareListener {
        void onResult(SharePlatform platform, int code);
    }
}
