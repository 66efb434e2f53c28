package didihttp;

/**
 * Stand-in for the didihttp client's request (the client is not served here): its address.
 */
public class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
