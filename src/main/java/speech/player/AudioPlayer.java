/*
 * Playback control contract: start, pause, stop, free resources, and set volume as a percentage.
 */
package speech.player;

public interface AudioPlayer {
    void play();
    void pause();
    void stop();
    void release();
    void setVolume(final int percent);
}
