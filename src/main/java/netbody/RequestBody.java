/*
 * Built only through newInstance, which turns null content into an empty array; the array is kept
 * as given, not copied, and the content type is stored unchecked, null included.
 */
package netbody;

import netmedia.MediaType;

/** The bytes that a request sends, with their content type. */
public final class RequestBody {
    private final MediaType contentType;
    private final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody newInstance(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content == null ? new byte[0] : content);
    }

    public MediaType getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }
}
