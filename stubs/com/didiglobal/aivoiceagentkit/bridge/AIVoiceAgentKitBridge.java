package com.didiglobal.aivoiceagentkit.bridge;

/**
 * Stand-in for the AI voice agent kit's bridge to its voice service (the kit and its service are
 * not here): the app's agent only takes and keeps one, so it has no members.
 */
public class AIVoiceAgentKitBridge {
}
