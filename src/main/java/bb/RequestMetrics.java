package bb;

/**
 * The timings of a web page's resource request, as the web container hands them on with the
 * request: type only, as no line reads a member.
 */
public class RequestMetrics {
}
