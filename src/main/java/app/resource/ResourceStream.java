/*
 * Opens its stream lazily: getStream calls the subclass's createStream with the stored context and
 * caches the stream it returns.
 */
package app.resource;

import android.content.Context;

import resourceimpl.StreamUtils;

import java.io.InputStream;

@Deprecated
public abstract class ResourceStream {
    public final Context context;
    public InputStream stream;

    public ResourceStream(Context context) {
        this.context = context;
    }

    public abstract InputStream createStream(Context context);

    public InputStream getStream() {
        // A null result is not cached, so the next call tries createStream again.
        if (stream == null) {
            stream = createStream(context);
        }
        return stream;
    }

    public final void close() {
        StreamUtils.closeStream(stream);
    }
}
