/*
 * Wraps one fixed string as a picker entry; getText returns it unchanged, null included.
 */
package timepicker;

/**
 * An entry of a picker column that shows its text as is.
 */
public class PickerItem implements TextProvider {

    private final String text;

    public PickerItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
