/*
 * One public list; toString relies on the list's own printing.
 */
package com.didi.map.sdk.assistant.net.bubble;

import java.io.Serializable;
import java.util.List;

/**
 * The voice assistant service's bubble tips for a page (GetTips/Bubble): the texts to show.
 */
public class BubbleContent implements Serializable {
    public List<TextContent> texts;

    @Override
    public String toString() {
        // TextContent has no toString, so each text prints as its class name and hash.
        return "BubbleContent{texts=" + texts + "}";
    }
}
