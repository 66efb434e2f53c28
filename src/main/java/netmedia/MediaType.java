/*
 * Wraps an okhttp3.MediaType; the constructor is private, so instances come only from parse, the
 * wrapped type is never null, and toString always has one to format.
 */
package netmedia;

/**
 * A content type, such as "application/x-www-form-urlencoded", that a request body is sent with;
 * OkHttp's MediaType parses it.
 */
public final class MediaType {
    private final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    /** The type of the text, or null when the text is no content type. */
    public static MediaType parse(String string) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(string);
        return type == null ? null : new MediaType(type);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
