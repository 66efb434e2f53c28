/*
 * Lets a style resource be applied to any TextView.
 */
package com.kf.universal.pay.onecar.view.kf

import android.widget.TextView
import androidx.annotation.StyleRes

/**
 * 设置TextView的style
 */
fun TextView.setTextStyle(@StyleRes resId: Int) {
    this.setTextAppearance(resId)
}
