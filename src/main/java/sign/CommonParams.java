package sign;

/**
 * The common settings of the app's signed requests: whether connections trust only the system's
 * root CAs (off: the platform's default trust).
 */
public class CommonParams {
    public static boolean allowRootCACheck = false;
}
