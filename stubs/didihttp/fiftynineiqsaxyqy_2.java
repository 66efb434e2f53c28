package didihttp;

/**
 * Stand-in for the didihttp client's interceptor chain under the name the interceptor hooks give
 * it (the client is not served here): type only.
 */
public interface fiftynineiqsaxyqy_2 {
}
