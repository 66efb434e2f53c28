/*
 * Declares an overlay with an id that is updated from a GroupData list and can be removed.
 */
package map.overlay;

import com.didi.common.map.model.GroupData;

import java.util.List;

public interface GroupOverlay {

    String getId();

    void updateData(List<GroupData> dataList);

    void remove();

}
