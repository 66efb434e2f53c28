/*
 * One eagerly built singleton owns an AccountStore and a Session. getCurrentUser asks the store on
 * every call and never returns null: with nobody signed in it yields a user with a null uid and
 * biz type 0.
 */
package account;

/**
 * The account of the driver who is signed in, as the login SDK's store keeps it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final AccountStore accountStore = new AccountStore();
    private final Session session = new Session();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public AccountStore getAccountStore() {
        return accountStore;
    }

    /** The signed-in user; with no one signed in, a user without uid or business line. */
    public UserInfo getCurrentUser() {
        UserInfo user = accountStore.getUserInfo();
        return user != null ? user : new UserInfo(null);
    }

    /** The account's session: the signed-in user as last read from the login store. */
    public Session getSession() {
        return session;
    }

    public class Session {
        /**
         * Volatile so a refresh on one thread is seen by others; it stays null until refresh first
         * runs.
         */
        private volatile UserInfo user;

        /** Reads the signed-in user from the login store again. */
        public void refresh() {
            user = getCurrentUser();
        }
    }
}
