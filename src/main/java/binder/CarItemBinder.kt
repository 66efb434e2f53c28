/*
 * Binds each CarItemModel to a TextView row inflated from the shared option layout, coloured by
 * isSelected, and calls onSelected on a tap. The binder keeps no selection of its own, so the
 * colours move only when the caller changes the models' isSelected and rebinds them.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import me.drakeet.multitype.ItemViewBinder
import model.ItemModels

/**
 * One car of the confirm dialog's car row: its name, marked when selected; a tap hands the car on.
 */
class CarItemBinder(private val onSelected: (ItemModels.CarItemModel) -> Unit) :
    ItemViewBinder<ItemModels.CarItemModel, CarItemBinder.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * The cast requires the layout's root to be a TextView; otherwise it throws
         * ClassCastException.
         */
        return ViewHolder(inflater.inflate(R.layout.hh_sfc_item_confirm_option, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ItemModels.CarItemModel) {
        val context = holder.textView.context
        holder.textView.text = item.carItem.name
        holder.textView.setBackgroundColor(ContextCompat.getColor(context,
            if (item.isSelected) R.color.hh_sfc_item_selected_bg else R.color.hh_sfc_item_normal_bg))
        holder.textView.setTextColor(ContextCompat.getColor(context,
            if (item.isSelected) R.color.hh_sfc_item_selected_text else R.color.hh_sfc_item_text))
        // The listener is replaced on every bind, so a recycled row hands on its current item and
        // not an earlier one.
        holder.textView.setOnClickListener { onSelected(item) }
    }
}
