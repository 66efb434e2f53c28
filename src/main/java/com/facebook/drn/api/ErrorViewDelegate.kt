/*
 * Contract for building an error content view from a context and a click callback that the view
 * can invoke.
 */
package com.facebook.drn.api

import android.content.Context
import android.view.View

interface ErrorViewDelegate {
    fun createContentView(context: Context, onClick: () -> Any): View
}
