/*
 * Builds a sort-order picker on top of BasePickerDialog. The init block inflates a titled header
 * and a cancel/confirm footer, then applies a dialog style, and show() creates the dialog,
 * installs the sort list and displays it. A requested index is held in tempSelectIndex while the
 * pickers are not visible and is applied in onViewCreated. initSelectIndex records the index in
 * effect when the view was created. Confirm dismisses and then calls notifySelected, while cancel
 * makes the opening index the pending one again.
 */
package sk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.foundation.tools.getStringOrEmpty
import com.didi.sdk.foundation.tools.inflate
import com.didi.sdk.tools.widgets.KfTextView
import style.ViewStyleUtils
import app.timepicker.BasePickerDialog
import app.timepicker.DialogStyle
import app.timepicker.ItemFilter

class OrderSortTypeDialog(private var selectedListener: OnSortTypeSelectedListener? = null)
    : BasePickerDialog<OrderSelectorSortType>(), View.OnClickListener {
    private val cancelBtn: KfTextView
    private val confirmBtn: KfTextView
    /**
     * Pending index waiting for the pickers to be shown; null when nothing is pending.
     */
    private var tempSelectIndex: Int? = null
    /**
     * Index in effect when the view was created; cancel copies it back into tempSelectIndex so a
     * later showing reopens at that position.
     */
    private var initSelectIndex: Int? = null

    init {
        val header = R.layout.hh_orderselector_layout_order_sort_type_dialog_header.inflate()
        header.findViewById<KfTextView>(R.id.titleView)!!
            .text = getStringOrEmpty(R.string.hh_orderselector_pls_select_order_rank_type)
        setHeaderView(header)
        val bottom = R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom.inflate()
        cancelBtn = bottom.findViewById(R.id.cancelBtn)!!
        cancelBtn.setOnClickListener(this)
        ViewStyleUtils.setCornerBackgroundDefault(cancelBtn, R.drawable.hh_shape_bg_btn_normal, false, 3)
        confirmBtn = bottom.findViewById(R.id.confirmBtn)!!
        confirmBtn.text = confirmBtn.resources?.getString(R.string.confirm)
        confirmBtn.setOnClickListener(this)
        ViewStyleUtils.setCornerBackgroundDefault(confirmBtn, R.drawable.hh_shape_bg_btn_highlight, false, 3)
        setBottomView(bottom)
        isCancelable = true
        val config = DialogStyle().apply {
            backgroundResource = R.drawable.hh_bg_intercept_dialog
            paddingTop = 0
            paddingBottom = dimenToPx(R.dimen._17_5_dp)
        }
        setDialogStyle(config)
    }

    companion object {
        fun show(fragmentManager: FragmentManager,
                 data: MutableList<OrderSelectorSortType>,
                 selectedListener: OnSortTypeSelectedListener
        ): OrderSortTypeDialog {
            val dialog = OrderSortTypeDialog(selectedListener)
            dialog.setSortData(data)
            dialog.show(fragmentManager, "orderRankDialog")
            return dialog
        }
    }

    /**
     * The filter ignores the list it is given and always returns data, so the picker's items are
     * exactly this list.
     */
    fun setSortData(data: MutableList<OrderSelectorSortType>) {
        setItemFilters(object : ItemFilter<OrderSelectorSortType> {
            override fun filter(origin: MutableList<OrderSelectorSortType>?): MutableList<OrderSelectorSortType> {
                return data
            }
        })
    }

    fun setSelectedListener(selectedListener: OnSortTypeSelectedListener? = null) {
        this.selectedListener = selectedListener
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                notifySelected()
            }

            R.id.cancelBtn -> {
                // Restore the index the dialog was opened with
                tempSelectIndex = initSelectIndex
                dismiss()
            }
        }
    }

    /**
     * Dismisses only while the fragment is added and not hidden, and any throwable from
     * super.dismiss is swallowed, so a repeated call does not crash.
     */
    override fun dismiss() {
        if (isAdded) {
            if (!isHidden) {
                try {
                    super.dismiss()
                } catch (e: Throwable) {
                }
            }
        }
    }

    interface OnSortTypeSelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any
    }

    override fun onItemsSelected(selectedModelList: MutableList<OrderSelectorSortType>?, selectedIndexArray: IntArray?) {
        // Single-column picker: only the first model and the first index are reported, and a null
        // list or array throws here.
        selectedListener?.onSortTypeSelected(selectedModelList!!.get(0), selectedIndexArray!!.get(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Example: setSelection(3) before showing stores 3; here initSelectIndex becomes 3, and
        // the scroll runs in a posted runnable once the view can handle it, after which the
        // pending value is cleared.
        tempSelectIndex?.let {
            initSelectIndex = it
            view.post {
                setSelection(it)
                tempSelectIndex = null
            }
        } ?: kotlin.run {
            // With nothing pending, the picker's current first selected index becomes the one
            // cancel restores.
            initSelectIndex = getSelectedIndexes().get(0)
        }
    }

    fun setSelection(index: Int) {
        // While the dialog is not visible or is being removed, the pickers are not scrolled and
        // the index is only stored for onViewCreated.
        if (!isVisible || isRemoving) {
            // Kept until the pickers are shown
            tempSelectIndex = index
            return
        }
        pickerViews?.forEach {
            it.scrollToIndex(index)
        }
    }

    override fun initViews() {
        (contentView.findViewById<View>(R.id.time_picker) as? ViewGroup)?.apply {
            val lp = layoutParams
            lp.height = dimenToPx(R.dimen._167_5_dp)
            layoutParams = lp
        }
        super.initViews()
    }

}
