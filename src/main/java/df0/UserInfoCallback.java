/*
 * A contract only: the values come from whatever implementation the caller hands to the POI
 * requests.
 */
package df0;

/**
 * Who is asking: the POI requests read the signed-in user's id, token and phone through it.
 */
public interface UserInfoCallback {
    String getUid();

    String getToken();

    String getPhone();
}
