package account;

/**
 * The account of the driver who is signed in, as the login SDK's store keeps it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final AccountStore accountStore = new AccountStore();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public AccountStore getAccountStore() {
        return accountStore;
    }

    /** The signed-in user; with no one signed in, a user without uid or business line. */
    public UserInfo2 getCurrentUser() {
        UserInfo2 user = accountStore.getUserInfo();
        return user != null ? user : new UserInfo2(null);
    }
}
