package com.didi.sdk.tools.widgets.tag;

/**
 * What a tag view shows: its background colours, icon, text and text colour.
 */
public interface ITag {
    String[] optBackgroundColors();

    String optIconUrl();

    String optText();

    String optTextColor();
}
