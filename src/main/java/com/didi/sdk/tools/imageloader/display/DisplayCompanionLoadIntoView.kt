/*
 * Wraps a prepared Glide request and its target view as a no-argument function, so the load starts
 * only when a caller invokes it.
 */
package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * 图片内容显示回调
 *
 * @param builder 图片请求
 * @param view 显示图片的控件
 */
class DisplayCompanionLoadIntoView(
    private val builder: RequestBuilder<Drawable>,
    private val view: ImageView
) : () -> Unit {
    /**
     * Runs the stored request only when invoked; Glide's into() must be called on the main thread.
     */
    override fun invoke() {
        // Each invoke starts the request again into the same view, and Glide clears that view's
        // earlier request first.
        builder.into(view)
    }
}
