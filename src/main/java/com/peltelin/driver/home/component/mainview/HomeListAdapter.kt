/*
 * refresh hands the new list to a background task, HomeListAdapterDiffApplier, which diffs it
 * against items with DiffCallback. On the main thread the task then swaps items and dispatches the
 * changes through the batching callback. items is read by the diff off the main thread and written
 * only on the main thread. itemText serves both binding and the content comparison, so a row
 * counts as changed exactly when its shown text changes.
 */
package com.peltelin.driver.home.component.mainview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.R
import com.peltelin.driver.nmodel.NIndexMenuResponse

/**
 * The home page's list: one row an item (a menu data item shows its title, value and unit, other
 * items their text). [refresh] works the difference out off the main thread and hands only the
 * changes to the list.
 */
class HomeListAdapter : RecyclerView.Adapter<HomeListAdapter.ItemHolder>() {
    /**
     * Replaced through updateList and never changed in place, so a background diff reads whichever
     * list was current when it started.
     */
    private var items: List<*> = emptyList<Any>()
    /**
     * Lazy, so it is built once per adapter and shared by every dispatch.
     */
    private val mUpdateCallback: BatchingListUpdateCallback by lazy(HomeListAdapterUpdateCallbackFactory(this))

    /**
     * Each call diffs against items as they stand when the background task runs, which may differ
     * from when refresh was called.
     */
    fun refresh(list: List<*>) {
        Schedulers.execute(Runnable { HomeListAdapterDiffApplier(this, list).invoke() })
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.text.text = itemText(items[position])
    }

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Items are the same when equal, or menu items of the same title. */
    class DiffCallback(private val oldList: List<*>, private val newList: List<*>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Example: two DataItems titled A with values 3 and 5 are the same item with changed
            // contents, so the row is rebound instead of removed and inserted again.
            return old == new || (old is NIndexMenuResponse.Data.DataItem && new is NIndexMenuResponse.Data.DataItem
                    && old.title == new.title)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            itemText(oldList[oldItemPosition]) == itemText(newList[newItemPosition])
    }

    companion object {
        fun itemText(item: Any?): String = when (item) {
            is NIndexMenuResponse.Data.DataItem -> listOfNotNull(item.title, item.value, item.unit).joinToString(" ")
            else -> item.toString()
        }

        fun currentList(adapter: HomeListAdapter): List<*> = adapter.items

        fun updateList(adapter: HomeListAdapter, list: List<*>) {
            adapter.items = list
        }

        fun updateCallback(adapter: HomeListAdapter): BatchingListUpdateCallback = adapter.mUpdateCallback
    }
}
