/*
 * Supplies login state plus phone, token and uid strings for the user.
 */
package in;

public interface UserInfo {
    boolean isLogin();
    String getPhone();
    String getToken();
    String getUid();
}
