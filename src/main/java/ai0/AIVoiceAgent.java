/*
 * Contract for a voice agent that is set up through initialize with the application, options,
 * bridge and callback, has its session id, mute, speaker and call config changed, and is ended
 * with stop.
 */
package ai0;

import android.app.Application;

import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge;

public interface AIVoiceAgent {
    void stop();

    void setSessionId(String sessionId);

    void setBridge(AIVoiceAgentKitBridge aIVoiceAgentKitBridge);

    void setMuted(boolean muted);

    void setSpeakerEnabled(boolean enabled);

    void setCallConfig(CallConfig callConfig);

    void initialize(Application application, AgentOptions agentOptions, AIVoiceAgentKitBridge aIVoiceAgentKitBridge, AgentCallback agentCallback);
}
