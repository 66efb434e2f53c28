/*
 * Holds a piece of text, its start and end, and an int type.
 */
package com.sdk.address.address.confirm.departure;

public class TextSpan {
    public int start;
    public int end;
    public String text;
    public int type;
}
