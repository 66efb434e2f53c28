package z;

/**
 * Holds the click listener type that a map overlay takes (MapOverlay.setOnClickListener); no line
 * calls a member of it.
 */
public final class BundleParams {

    private BundleParams() {
    }

    public interface OnClickListener {
    }
}
