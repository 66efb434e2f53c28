package db;

/**
 * A resource request of the web container's pages, as its interceptors are handed it (norvitra's
 * ResourceInterceptor): type only, as no built line reads a member.
 */
public interface ResourceRequest {
}
