/*
 * Pairs a frame-name getter with the string constant FRAME_NAME, "AppFrameEnd".
 */
package in;

public interface FrameNameHolder {

    String FRAME_NAME = "AppFrameEnd";

    String getFrameName();
}
