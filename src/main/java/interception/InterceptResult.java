package interception;

/**
 * What a resource interceptor of the web container answers for a request (norvitra's
 * ResourceInterceptor): type only, as no line reads a member.
 */
public class InterceptResult {
}
