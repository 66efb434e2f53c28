package app.titlebar

/**
 * 标题高度变化回调
 */
interface TitleBarListener {
    /**
     * 标题高度变化回调
     */
    fun onTitleBarHeightChanged(height: Int)
}
