package webresource;

/**
 * A resource answer of the web container, as an interceptor may give it for a request (norvitra's
 * ResourceInterceptor): type only, as no line reads a member.
 */
public class ResourceResponse {
}
