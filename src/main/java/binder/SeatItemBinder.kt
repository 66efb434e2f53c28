/*
 * Binds seat-count models to TextView cells from the shared option layout, each labelled from a
 * string template with its count. Cells at adapter positions below disabledCount are greyed out,
 * disabled and given no listener. The other cells are coloured by isSelected and call onSelected
 * on a tap.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.tools.utils.ktx.formatStringRes
import me.drakeet.multitype.ItemViewBinder
import model.ItemModels

/**
 * One seat count of the confirm dialog's seat grid. The first disabledCount counts (the smallest)
 * can't be offered: they are greyed out and take no tap; a tap on another hands its count on.
 */
class SeatItemBinder(private val disabledCount: Int, private val onSelected: (ItemModels.SeatItemModel) -> Unit) :
    ItemViewBinder<ItemModels.SeatItemModel, SeatItemBinder.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.hh_sfc_item_confirm_option, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ItemModels.SeatItemModel) {
        val context = holder.textView.context
        // Disabling goes by position, not by seatCount: with disabledCount 2, positions 0 and 1
        // are disabled whatever counts they show, so it hits the smallest counts only when the
        // list is in ascending order.
        val disabled = getPosition(holder) < disabledCount
        holder.textView.text = formatStringRes(R.string.hh_sfc_travel_confirm_info_seat_template, item.seatCount)
        // disabled is tested first, so a disabled cell stays grey even when its model is selected.
        holder.textView.setBackgroundColor(ContextCompat.getColor(context, when {
            disabled -> R.color.hh_sfc_item_disabled_bg
            item.isSelected -> R.color.hh_sfc_item_selected_bg
            else -> R.color.hh_sfc_item_normal_bg
        }))
        holder.textView.setTextColor(ContextCompat.getColor(context, when {
            disabled -> R.color.hh_sfc_item_disabled_text
            item.isSelected -> R.color.hh_sfc_item_selected_text
            else -> R.color.hh_sfc_item_text
        }))
        holder.textView.isEnabled = !disabled
        // The listener is cleared because holders are recycled: a cell that was enabled at another
        // position would otherwise keep its old tap handler.
        holder.textView.setOnClickListener(if (disabled) null else { _ -> onSelected(item) })
    }
}
