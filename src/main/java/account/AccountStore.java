/*
 * Asks the login SDK's store afresh on each call, with nothing cached. No store or no login gives
 * null; otherwise the user carries only the uid, so its biz type is 0.
 */
package account;

import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.OneLoginFacade;

/**
 * Reads the signed-in user from the login SDK's store.
 */
public class AccountStore {

    /** The signed-in user, or null when no one is signed in. */
    public UserInfo getUserInfo() {
        ILoginStoreApi store = OneLoginFacade.getStoreApi();
        if (store == null || !store.isLogin()) {
            return null;
        }
        return new UserInfo(store.getUid());
    }
}
