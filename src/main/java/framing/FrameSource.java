package framing;

/**
 * A source of audio frames. Type only: {@code didi.audio.kit.FrameReadException} names the source
 * whose read failed, and no line calls a member of it.
 */
public interface FrameSource {
}
