/*
 * Two public fields; attributes may cover parts of text, and nothing checks that they fit it.
 */
package com.didi.map.sdk.assistant.net.bubble;

import java.io.Serializable;
import java.util.List;

/**
 * One text of the voice assistant's bubble or listening answer, with the coloured ranges of it.
 */
public class TextContent implements Serializable {
    public String text;
    public List<TextAttribute> attributes;
}
