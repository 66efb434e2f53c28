/*
 * Base for anchored tip pop-ups: the subclass supplies the layout, offsets, outside-touch
 * behaviour and text formatting, and the base inflates the view once and reuses it for every
 * PopupWindow it creates. hidePopup and dismissPopup only act after showPopup has created a
 * window.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

/**
 * 通用的悬浮窗
 *
 */
abstract class CommonPopWindow(val context: Context) {

    protected var mPopupWindow: PopupWindow? = null
    protected var mCloseListener: (() -> Unit)? = null

    @SuppressLint("InflateParams")
    val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)

    abstract fun getXOffset(anchor: View): Int

    abstract fun getYOffset(anchor: View): Int

    abstract fun isOutsideTouchable(): Boolean

    abstract fun formatTipsText(text: String): CharSequence

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun setCloseAction(listener: () -> Unit) {
        this.mCloseListener = listener
    }

    fun setVisible(isShow: Boolean) {
        mView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showPopup(anchor: View): PopupWindow {
        val popWindow = mPopupWindow
        // A window already on screen is returned as is, so repeated calls don't stack pop-ups.
        if (popWindow != null && popWindow.isShowing) {
            return popWindow
        }
        val newPopupWindow = PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        newPopupWindow.setBackgroundDrawable(ColorDrawable())
        newPopupWindow.isOutsideTouchable = this.isOutsideTouchable()
        newPopupWindow.isTouchable = true
        // Not focusable, so the screen underneath keeps key and input focus while the tip shows.
        newPopupWindow.isFocusable = false

        newPopupWindow.showAsDropDown(anchor, this.getXOffset(anchor), this.getYOffset(anchor))
        mPopupWindow = newPopupWindow
        return newPopupWindow
    }

    fun hidePopup() {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
            // Clearing the reference makes the next showPopup build a fresh window.
            mPopupWindow = null
        }
    }

    fun dismissPopup() {
        mPopupWindow?.dismiss()
    }

    fun setTipsText(text: String) {
        // Throws if the subclass layout lacks pay_tips_text.
        val tv = mView.findViewById<TextView>(R.id.pay_tips_text)!!
        tv.text = formatTipsText(text)
    }
}
