package pcm;

/**
 * PcmFeed under the name the speech upload recorder uses.
 */
public interface PcmFeeder extends PcmFeed {

    /** A PcmFeed callback: it gets each recorded frame. */
    interface PcmFeedCallback extends PcmFeed.PcmFeedCallback {
    }
}
