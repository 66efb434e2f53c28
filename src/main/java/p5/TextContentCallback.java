/*
 * Receives one selected TextContent object.
 */
package p5;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

public interface TextContentCallback {

    void onTextSelected(TextContent textContent);
}
