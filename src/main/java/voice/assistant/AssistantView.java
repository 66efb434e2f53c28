/*
 * View side that an assistant binds to, with visibility, click and status setters.
 */
package voice.assistant;

import android.view.View;

public interface AssistantView {

    void bindAssistant(VoiceAssistant assistant);

    void setVisibility(int visibility);

    void setOnClickListener(View.OnClickListener listener);

    void setStatus(int status);
}
