package com.didi.sdk.tools.utils.ktx

import android.content.Context

/**
 * Resource getters in the function form that the views call, over the app's context of AppContext.
 */
val appContext: Context
    get() = AppContext.get()

fun stringRes(id: Int): String = id.string

fun getResString(id: Int): String = id.string

fun formatStringRes(id: Int, vararg params: Any?): String = id.string(*params)
