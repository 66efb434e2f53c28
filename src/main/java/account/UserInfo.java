/*
 * An immutable pair of uid and business-line code. The one-argument constructor passes biz type 0
 * to the other, and getUid and getUserId return the same field.
 */
package account;

/**
 * The signed-in user.
 */
public class UserInfo {
    private final String uid;
    private final int bizType;

    public UserInfo(String uid) {
        this(uid, 0);
    }

    public UserInfo(String uid, int bizType) {
        this.uid = uid;
        this.bizType = bizType;
    }

    public String getUid() {
        return uid;
    }

    /** The user's id: the login store's uid. */
    public String getUserId() {
        return uid;
    }

    /** The business line the driver serves (0 when the login store names none). */
    public int getBizType() {
        return bizType;
    }
}
