/*
 * Contract for a displayable voice view: show and dismiss, text and title, alpha, visibility,
 * mode, enabled state, and an animated show or hide that reports completion through Callback2.
 */
package p5;

public interface VoiceView {

    void show();

    void setText(String text, String hablarTitle);

    void dismiss();

    boolean isShowing();

    void setAlpha(float alpha);

    void animate(boolean show, Callback2 callback2);

    void setEnabled(boolean enabled);

    void setMode(int mode);

    void setTitle(String title);

    void setVisible(boolean visible);
}
