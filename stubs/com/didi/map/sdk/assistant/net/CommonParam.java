// Stand-in for the map voice assistant SDK's common request values (the SDK can't be had here):
// the type that app/voice/VoiceAssistantApi takes. Type only.
package com.didi.map.sdk.assistant.net;

public class CommonParam {
}
