/*
 * Single no-argument completion callback, taken by VoiceView.animate here.
 */
package p5;

public interface Callback2 {

    void onDone();
}
