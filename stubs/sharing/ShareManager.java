package sharing;

/**
 * Stand-in for the share SDK's manager (the share SDK is not here): the listener of the share
 * underway, which the SDK's share call sets; no share call is here, so there is none.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareApi.ShareListener getShareListener() {
        return null;
    }
}
