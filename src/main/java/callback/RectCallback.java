package callback;

/**
 * The rectangle callback of the cutout helper: {@code app.callback3.RectCallback} under the name
 * that k6 uses.
 */
public interface RectCallback extends app.callback3.RectCallback {
}
