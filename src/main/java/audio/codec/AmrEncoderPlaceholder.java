package audio.codec;

/**
 * Holds nothing.
 */
public final class AmrEncoderPlaceholder {
}
