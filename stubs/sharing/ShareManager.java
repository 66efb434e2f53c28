package sharing;

/**
 * Stand-in for the share SDK's manager (the share SDK is not here): it keeps the listener of the
 * share underway, which the SDK's share call sets and the platform's answer is told to.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareApi.ShareListener shareListener;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareApi.ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareApi.ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
