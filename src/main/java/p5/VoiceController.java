/*
 * Lifecycle controls for a voice component, covering start, stop, pause, mute and teardown.
 */
package p5;

public interface VoiceController {

    void start();

    void stop();

    void reset();

    void pause();

    void resume();

    void release();

    void cancel();

    void destroy();

    void setMuted(boolean muted);
}
