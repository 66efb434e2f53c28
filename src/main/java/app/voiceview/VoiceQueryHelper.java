/*
 * Passes query text to the session's submitText with an empty second argument.
 */
package app.voiceview;

import session.VoiceSession;

public class VoiceQueryHelper {

    public void sendQuery(String query, VoiceSession session) {
        session.submitText(query, "");
    }

}
