/*
 * Shares TextContent with the bubble answer, so both answers' texts are built and coloured the
 * same way.
 */
package com.didi.map.sdk.assistant.net.listening;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

import java.io.Serializable;
import java.util.List;

/**
 * The voice assistant service's listening tips for a page (GetTips/Listening): the texts to show.
 */
public class ListeningContent implements Serializable {
    public List<TextContent> texts;

    @Override
    public String toString() {
        return "ListeningContent{texts=" + texts + "}";
    }
}
