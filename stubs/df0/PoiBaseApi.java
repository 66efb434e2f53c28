package df0;

/**
 * Stand-in for the poi base SDK's API to the poi server (the server is not here): the app's
 * factory hands out an instance; no line of the factory calls a member.
 */
public interface PoiBaseApi {
}
