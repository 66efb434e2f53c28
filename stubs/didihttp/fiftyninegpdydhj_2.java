package didihttp;

/**
 * Stand-in for the didihttp client's response under the name the interceptor hooks give it (the
 * client is not served here): type only.
 */
public class fiftyninegpdydhj_2 {
}
