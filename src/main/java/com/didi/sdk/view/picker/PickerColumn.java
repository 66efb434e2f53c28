package com.didi.sdk.view.picker;

import java.util.List;

/**
 * One wheel of a PickerDialog. Its items may depend on what the columns before it hold selected
 * (a day column on the picked month).
 */
public abstract class PickerColumn {

    /**
     * @param selectedBefore the items selected in the columns left of this one, in order
     * @return the items this column offers; never null
     */
    public abstract List<PickerItem> getItems(List<PickerItem> selectedBefore);
}
