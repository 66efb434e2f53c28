package account;

/**
 * The signed-in user.
 */
public class UserInfo2 {
    private final String uid;

    public UserInfo2(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
