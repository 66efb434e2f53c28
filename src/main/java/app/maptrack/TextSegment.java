/*
 * Mutable piece of text from setTypedText, holding its string, type code and offsets.
 */
package app.maptrack;

public class TextSegment {
   public int start;
   public int end;
   public int type;
   public String text;
}
