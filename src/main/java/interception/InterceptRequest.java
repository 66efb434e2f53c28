package interception;

/**
 * The web container's request as its resource interceptors' chain hands it on (norvitra's
 * ResourceInterceptor.Chain): type only, as no line reads a member.
 */
public interface InterceptRequest {
}
