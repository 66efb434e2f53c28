/*
 * Callback receiving the picked items and each column's selected index.
 */
package timepicker;

import java.util.List;

public interface OnSelectedListener<T extends TextProvider> {
    void onSelected(List<T> items, int[] selectedIndex);
}
