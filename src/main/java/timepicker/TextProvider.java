/*
 * One method: the column calls getText for each entry's label.
 */
package timepicker;

/**
 * An entry of a picker column: the text the column shows for it.
 */
public interface TextProvider {
    String getText();
}
