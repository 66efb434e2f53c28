/*
 * Plain fields: location 2 with length 3 covers characters 2, 3 and 4.
 */
package com.didi.map.sdk.assistant.net.bubble;

import java.io.Serializable;

/**
 * A coloured range of a TextContent: length characters from location, in a colour such as "#FF7F41".
 */
public class TextAttribute implements Serializable {
    public int location;
    public int length;
    public String color;
}
