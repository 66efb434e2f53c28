/*
 * Single callback fired when the check's audio collection has finished.
 */
package ye;

/**
 * Told once the face check's audio is done (its collection ended).
 */
public interface AudioListener {
    void onDone();
}
