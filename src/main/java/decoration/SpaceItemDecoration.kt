/*
 * Gives every item after the first both offsets whatever the orientation, so a caller passes 0 for
 * the one it does not want.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the items of a list: top before every item but the first of a vertical list,
 * start before every item but the first of a horizontal one.
 */
class SpaceItemDecoration(private val top: Int, private val start: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) keep the zeroed rect that RecyclerView passes in.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(start, top, 0, 0)
        }
    }
}
