/*
 * Derives each cell's left and right insets from its column, so every gap between columns is
 * horizontalSpace wide.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the cells of a grid of spanCount columns: horizontal between columns, vertical
 * between rows, none at the outer edges.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        // The column comes from the position alone, so this assumes every item spans one column.
        val column = position % spanCount
        // Each cell gives up the same width, so the columns stay equal.
        outRect.left = column * horizontalSpace / spanCount
        // With spanCount 3 and horizontalSpace 30, columns 0, 1 and 2 get left/right 0/20, 10/10
        // and 20/0, so each inner gap is 20+10 = 30.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
