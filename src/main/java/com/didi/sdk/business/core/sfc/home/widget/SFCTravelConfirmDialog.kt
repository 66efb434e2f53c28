/*
 * Shows a dialog where the user picks one car type from a horizontal list and a seat count from a
 * four-column grid, then hands the choice to a ConfirmListener. showDialog builds the dialog,
 * attaches the listener and passes it to DialogManager. onCreateView runs initView, then
 * bindListeners, then bindData. initView registers item binders whose click callbacks switch
 * isSelected across the shared carItems and seatItems lists. bindData fills those lists with their
 * first selections. onConfirmClicked reads the selected models back from the same lists, checks
 * them, builds a display string, calls the listener and dismisses.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import basedialog.SimpleBaseDialogFragment
import binder.CarItemBinder
import binder.SeatItemBinder
import com.didi.sdk.business.api.ActivityTracker
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogManager
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.formatStringRes
import com.didi.sdk.tools.utils.ktx.stringRes
import databinding.DialogSfcTravelConfirmBinding
import decoration.GridSpaceItemDecoration
import decoration.SpaceItemDecoration
import me.drakeet.multitype.MultiTypeAdapter
import model.ItemModels
import kotlin.math.min

class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo? = null,
    private val selectCarItem: ConfirmInfo.CarItem? = null,
    private val selectSeatCount: Int? = null,
    private val disableSeatCount: Int? = null,
) : SimpleBaseDialogFragment() {

    /**
     * Inflated when the dialog is constructed, using the application context, so onCreateView
     * always returns this same root view.
     */
    private val binding: DialogSfcTravelConfirmBinding =
        DialogSfcTravelConfirmBinding.inflate(LayoutInflater.from(appContext))

    private val carListAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private val seatListAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * When this is null, confirming still dismisses the dialog but reports nothing.
     */
    private var selectConfirmChangedListener: ConfirmListener? = null

    /**
     * These lists are handed to the adapters as their items, and each model's isSelected flag is
     * the only place a selection is stored; confirmation reads it from here.
     */
    private val carItems = mutableListOf<ItemModels.CarItemModel>()
    private val seatItems = mutableListOf<ItemModels.SeatItemModel>()

    fun interface ConfirmListener {
        fun onConfirmed(
            carItem: ItemModels.CarItemModel?,
            seatItem: ItemModels.SeatItemModel,
            display: String
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        bindListeners()
        bindData()
        return binding.root
    }

    companion object {
        @JvmOverloads
        fun showDialog(
            confirmInfo: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int? = null,
            disableSeatCount: Int? = null,
            listener: ConfirmListener
        ) {
            // If the current activity is not a FragmentActivity, a null fragment manager is passed
            // to DialogManager.
            val fragmentActivity = ActivityTracker.getInstance().currentActivity as? FragmentActivity
            val dialog = SFCTravelConfirmDialog(confirmInfo, selectCarItem, selectSeatCount, disableSeatCount).also {
                it.setListener(listener)
            }
            DialogManager.getInstance().show(fragmentActivity?.supportFragmentManager, dialog, 0)
        }
    }

    private fun initView() {
        applyConfig(
            SimpleBaseDialogFragment.DialogConfig.Builder().apply {
                setCancelOnTouchOutside(true)
                setCancelable(false)
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }.build()
        )

        binding.layoutTitle.ivClose.visibility = View.GONE

        // 初始化车型选择View
        binding.rvCarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val margin = dimenToPx(R.dimen._11_dp)
        binding.rvCarList.addItemDecoration(SpaceItemDecoration(0, margin))
        binding.rvCarList.adapter = carListAdapter
        // The car list is single-choice by id: a click marks every model whose id equals the
        // clicked one and clears all others, then redraws the whole list.
        carListAdapter.register(
            ItemModels.CarItemModel::class.java, CarItemBinder { selectItem ->
                carItems.forEach {
                    it.isSelected = (it.carItem.id == selectItem.carItem.id)
                }
                carListAdapter.notifyDataSetChanged()
            }
        )

        // 初始化座位选择View
        val spanCount = 4
        binding.rvSeatList.layoutManager = GridLayoutManager(context, spanCount)
        binding.rvSeatList.addItemDecoration(GridSpaceItemDecoration(spanCount, margin, margin))
        binding.rvSeatList.adapter = seatListAdapter
        val seatCount = seatCount()
        // The disabled count is clamped to the seat count and defaults to 0, e.g. disableSeatCount
        // 6 with 4 seats gives 4.
        val disabledCount = min(disableSeatCount ?: 0, seatCount)
        seatListAdapter.register(
            ItemModels.SeatItemModel::class.java, SeatItemBinder(
                disabledCount
            ) { selectItem ->
                seatItems.forEach {
                    // Seats are matched by their 1-based count, so exactly one seat stays selected
                    // after a click.
                    it.isSelected = (it.seatCount == selectItem.seatCount)
                }
                seatListAdapter.notifyDataSetChanged()
            }
        )
    }

    private fun bindListeners() {
        binding.layoutBottom.tvConfirm.setOnClickListener(::onConfirmClicked)
    }

    private fun bindData() {
        binding.layoutTitle.tvTitle.text =
            if (!TextUtil.isBlankText(confirmInfo?.title)) confirmInfo?.title else stringRes(R.string.hh_sfc_travel_confirm_info_title)
        binding.tvSeatTitle.text =
            if (!TextUtil.isBlankText(confirmInfo?.seatInfo?.title)) confirmInfo?.seatInfo?.title else stringRes(
                R.string.hh_sfc_travel_confirm_info_seat_title
            )
        binding.layoutBottom.tvConfirm.text = stringRes(R.string.hh_sfc_btn_confirm)

        // Every car whose id matches the preselected car's id starts selected. If none match, or
        // no car was preselected, the first car is selected, so a non-empty list never opens with
        // nothing chosen.
        var selectedInited = false
        confirmInfo?.carItems?.forEach {
            val isSelected = TextUtil.isEqualText(it.id, selectCarItem?.id)
            if (isSelected) {
                selectedInited = true
            }
            carItems.add(ItemModels.CarItemModel(it, isSelected))
        }
        if (!selectedInited) {
            carItems.firstOrNull()?.let {
                it.isSelected = true
            }
        }
        carListAdapter.items = carItems
        carListAdapter.notifyDataSetChanged()
        // An empty car list hides the row, and onConfirmClicked then lets the user confirm without
        // a car.
        binding.rvCarList.visibility = if (carItems.isEmpty()) View.GONE else View.VISIBLE

        // 初始化座位选择项
        val seatCount = seatCount()
        // Maps the 1-based preselected count to a 0-based index, clamped to the last seat. With 4
        // seats: 3 gives index 2 (seat 3), 6 gives index 3, and null or 0 gives index 3, the last
        // seat.
        val selectInitIndex = if (selectSeatCount != null && selectSeatCount >= 1) {
            min(seatCount - 1, selectSeatCount - 1)
        } else {
            seatCount - 1
        }
        // Creates seat models numbered 1..seatCount, and only the one at selectInitIndex starts
        // selected.
        for (i in 0 until seatCount) {
            seatItems.add(ItemModels.SeatItemModel(i + 1, i == selectInitIndex))
        }
        seatListAdapter.items = seatItems
        seatListAdapter.notifyDataSetChanged()
    }

    private fun onConfirmClicked(view: View?) {
        // A car is required only when cars were offered; otherwise a null car is passed to the
        // listener.
        val selectCarItem = carItems.firstOrNull { it.isSelected }
        if (carItems.isNotEmpty() && selectCarItem == null) {
            BusinessManager.toastManager().showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }

        val selectSeatItem = seatItems.firstOrNull { it.isSelected }
        if (selectSeatItem == null) {
            BusinessManager.toastManager().showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
            return
        }

        val seatStr = formatStringRes(R.string.hh_sfc_travel_confirm_info_seat_template, selectSeatItem.seatCount)
        // A non-blank car name becomes a prefix ending in "·" before the formatted seat text. A
        // blank name or no car leaves only the seat text.
        val carStr = selectCarItem?.carItem?.name.takeIf {
            !TextUtil.isBlankText(
                it
            )
        }?.let {
            "$it·"
        }
        val confirmDisplay = "${carStr ?: ""}$seatStr"
        this.selectConfirmChangedListener?.onConfirmed(selectCarItem, selectSeatItem, confirmDisplay)
        dismiss()
    }

    // Falls back to 4 seats when the configured count is missing or below 1
    private fun seatCount(): Int {
        val seatCount = confirmInfo?.seatInfo?.maxSeatCount ?: 4
        return if (seatCount >= 1) seatCount else 4
    }

    /**
     * Replaces any earlier listener; showDialog sets it before the dialog is shown.
     */
    fun setListener(listener: ConfirmListener) {
        this.selectConfirmChangedListener = listener
    }
}
