/*
 * Builds a vertical dialog layout from top to bottom: the optional header, a horizontal container
 * holding one wheel, then the optional bottom view, styled by the DialogStyle. The setters take
 * effect only if called before the view is created. onCreateView stores the layout in contentView
 * and then calls initViews, which runs the item filter and fills the wheel. notifySelected reads
 * the wheel's value and passes the matching item to onItemsSelected, which a subclass overrides.
 */
package app.timepicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.didi.sdk.base.privatelib.R
import com.didi.sdk.view.picker.PickerString

/**
 * A dialog that shows a wheel of items between a header and a bottom view; the items are what
 * the item filter gives, each shown by its text. A subclass hears the selection in
 * onItemsSelected when it calls notifySelected.
 */
open class BasePickerDialog<T : PickerString> : DialogFragment() {

    /** A wheel of the dialog. */
    class PickerView(context: Context) : NumberPicker(context) {
        /**
         * Values outside the wheel's range are ignored rather than clamped, so a stale index
         * leaves the current selection unchanged.
         */
        fun scrollToIndex(index: Int) {
            if (index in minValue..maxValue) {
                value = index
            }
        }
    }

    private var headerView: View? = null
    private var bottomView: View? = null
    private var dialogStyle = DialogStyle()
    private var itemFilter: ItemFilter<T>? = null
    private var items: MutableList<T> = mutableListOf()

    lateinit var contentView: View
    var pickerViews: MutableList<PickerView>? = null

    fun setHeaderView(view: View) {
        headerView = view
    }

    fun setBottomView(view: View) {
        bottomView = view
    }

    fun setDialogStyle(style: DialogStyle) {
        dialogStyle = style
    }

    fun setItemFilters(filter: ItemFilter<T>) {
        itemFilter = filter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        if (dialogStyle.backgroundResource != 0) {
            root.setBackgroundResource(dialogStyle.backgroundResource)
        }
        root.setPadding(0, dialogStyle.paddingTop, 0, dialogStyle.paddingBottom)
        // A view can have only one parent, so the header is first removed from any earlier root,
        // such as when the dialog's view is created again; addView would throw otherwise.
        headerView?.let { detach(it); root.addView(it) }
        val picker = LinearLayout(inflater.context)
        picker.id = R.id.time_picker
        picker.orientation = LinearLayout.HORIZONTAL
        root.addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bottomView?.let { detach(it); root.addView(it) }
        // Must be set before initViews, which looks up the wheel container inside contentView.
        contentView = root
        initViews()
        return root
    }

    /** Fills the wheel with the filtered items' texts. */
    open fun initViews() {
        items = itemFilter?.filter(items) ?: items
        val picker = contentView.findViewById<ViewGroup>(R.id.time_picker) ?: return
        picker.removeAllViews()
        val wheel = PickerView(contentView.context)
        wheel.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // An empty list still gets one blank entry, so the wheel's range is 0..0 rather than a
        // maxValue of -1; a null text shows as blank.
        val texts = items.map { it.data ?: "" }.ifEmpty { listOf("") }.toTypedArray()
        wheel.minValue = 0
        wheel.maxValue = texts.size - 1
        wheel.displayedValues = texts
        picker.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        pickerViews = mutableListOf(wheel)
    }

    /** The selected index of each wheel. */
    fun getSelectedIndexes(): IntArray = pickerViews?.map { it.value }?.toIntArray() ?: intArrayOf(0)

    /** Hands the selected item and index to onItemsSelected; nothing when there are no items. */
    fun notifySelected() {
        // Before initViews has run there is no wheel, and the single index falls back to 0.
        val indexes = getSelectedIndexes()
        if (items.isEmpty()) {
            return
        }
        // The wheel's value indexes items directly: with items [A, B, C] and the wheel on 2,
        // onItemsSelected gets [C] and [2].
        onItemsSelected(mutableListOf(items[indexes[0]]), indexes)
    }

    open fun onItemsSelected(selectedModelList: MutableList<T>?, selectedIndexArray: IntArray?) {
    }

    private fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
