/*
 * Declares the PCM frame callback and the source that records frames and hands them to its
 * registered callbacks.
 */
package pcm;

/**
 * The recording pipeline's PCM feed: a source fans the frames it records out to its callbacks.
 */
public interface PcmFeed {

    interface PcmFeedCallback {
        void onPcmFeed(byte[] data, int len);
    }

    /**
     * A source is itself fed: frames handed to onPcmFeed or processFrame go into what it records.
     * processFrame hands on exactly len bytes (a source may write the whole array it gets).
     */
    interface PcmFeedSource extends PcmFeedCallback {
        void setPcmFeedCallback(PcmFeedCallback callback);

        void addPcmFeedCallback(PcmFeedCallback callback);

        default void processFrame(byte[] data, int len) {
            // A shorter len is copied into an array of exactly len bytes; otherwise the caller's
            // own array is passed on unchanged.
            onPcmFeed(len < data.length ? java.util.Arrays.copyOf(data, len) : data, len);
        }
    }
}
