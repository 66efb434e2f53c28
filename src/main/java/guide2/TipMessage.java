/*
 * Immutable pair of tip text and a flag for whether to show it.
 */
package guide2;

public class TipMessage {
    public final String content;
    public final boolean show;

    public TipMessage(String content, boolean show) {
        this.content = content;
        this.show = show;
    }
}
