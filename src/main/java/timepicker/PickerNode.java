/*
 * A tree node for the cascading picker: each node holds the item shown in one column and an
 * optional list of child nodes for the next column. The last column's nodes have null children.
 */
package timepicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class PickerNode<T extends TextProvider> {
    @NonNull
    public T                          data;
    @Nullable public List<PickerNode<T>> pointList;

    public PickerNode() {
    }

    public PickerNode(@NonNull T data) {
        this(data, null);
    }

    public PickerNode(@NonNull T data, @Nullable List<PickerNode<T>> pointList) {
        this.data      = data;
        this.pointList = pointList;
    }
}
