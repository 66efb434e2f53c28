// Stand-in for the map voice assistant SDK's action request (the SDK can't be had here): the type
// that app/voice/VoiceAssistantApi takes. Type only.
package com.didi.map.sdk.assistant.net.action;

public class ActionParam {
}
