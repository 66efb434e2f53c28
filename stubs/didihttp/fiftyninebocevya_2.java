package didihttp;

/**
 * Stand-in for the didihttp client's request under the name the interceptor hooks give it (the
 * client is not served here): the Request stand-in.
 */
public class fiftyninebocevya_2 extends Request {
    public fiftyninebocevya_2(String url) {
        super(url);
    }
}
