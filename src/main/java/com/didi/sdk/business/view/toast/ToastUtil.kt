package com.didi.sdk.business.view.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.ToastApi.ToastFactory
import com.didi.sdk.business.view.R
import com.didi.sdk.tools.utils.Schedulers

/**
 * 统一Toast管理工具
 * <p>
 * 包含如下功能
 * <ol>
 * <li>统一管理消息提示的显示方式</li>
 * <li>统一管理消息提示的图标</li>
 * <li>统一管理消息提示的显示时间</li>
 * </ol>
 */
class ToastUtil private constructor() {

    companion object {
        /**
         * Passed as the icon id to mean no icon; it is not a valid drawable id.
         */
        const val ICON_NONE = -1

        /**
         * Set only by initialize(); every show method reads it, so initialize() must run before
         * any of them.
         */
        private lateinit var sAppContext: Context
        private var sInjectedFactory: ToastFactory? = null

        /**
         * Created eagerly with the companion and shared by every call that has neither a per-call
         * nor an injected factory.
         */
        private val DEFAULT_FACTORY = DefaultToastFactory()

        /************************************************************************
         * 利用 Lazy 实现延迟加载
         ***********************************************************************/
        private val ICON_CONFIRM by lazy {
            // Icon ids are resolved on first use; each of the three maps one message kind
            // (confirm, error, info) to its drawable.
            R.drawable.iconfont_dialog_check
        }
        private val ICON_ERROR by lazy {
            R.drawable.iconfont_dialog_error
        }
        private val ICON_INFO by lazy {
            R.drawable.iconfont_dialog_warning
        }

        /**
         * 初始化工具，每次调用都会覆盖之前的设置
         *
         * @param factory Toast显示工厂，不设置则使用内置实现，建议使用内置实现
         */
        @JvmStatic
        @JvmOverloads
        fun initialize(context: Context, factory: ToastFactory? = null) {
            // The application context is stored instead of the passed one, so holding it
            // statically does not keep an Activity alive.
            sAppContext = context.applicationContext
            // This always overwrites the injected factory, so calling initialize(context) without
            // a factory clears an earlier injected one back to the built-in default.
            sInjectedFactory = factory
        }

        /**
         * 显示错误消息提示，短时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showError(msg: String?, factory: ToastFactory? = null) {
            // All typed variants share performShow and differ only in icon and duration, so
            // display behaviour changes belong there.
            performShow(msg, ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示错误消息提示，长时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showErrorLong(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示确认消息提示，短时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showConfirm(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示确认消息提示，长时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showConfirmLong(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示提示消息提示，短时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showInfo(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示提示消息提示，长时间显示
         *
         * @param msg 待显示的文案
         * @param factory 用的时候传进来
         */
        @JvmStatic
        @JvmOverloads
        fun showInfoLong(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示无图标消息提示，长时间显示
         *
         * @param msg 待显示的文案
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showLongNoIcon(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示无图标消息提示，短时间显示
         *
         * @param msg 待显示的文案
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showShortNoIcon(msg: String?, factory: ToastFactory? = null) {
            performShow(msg, ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 直接用系统 Toast 显示，采用 Long 方式
         *
         * @param msg 待显示的文案
         */
        @JvmStatic
        @JvmOverloads
        fun showLong(msg: String?) {
            // This bypasses performShow: no icon, no factory, and no switch to the main thread, so
            // the caller must already be on a thread that can show a Toast. It also needs
            // initialize() to have run first.
            Toast.makeText(sAppContext, msg, Toast.LENGTH_LONG).show()
        }

        /**
         * 直接用系统 Toast 显示，采用 Short 方式；factory 不参与显示
         *
         * @param msg 待显示的文案
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showShortText(msg: String?, factory: ToastFactory? = null) {
            // The factory argument is accepted only for signature parity and is never read; the
            // Toast is shown directly on the calling thread.
            Toast.makeText(sAppContext, msg, Toast.LENGTH_SHORT).show()
        }

        /**
         * 显示 Toast 提示，在调度线程中选用传入工厂、注入工厂或内置工厂展示
         *
         * @param msg
         * @param iconResId
         * @param duration
         * @param factory
         */
        @JvmStatic
        private fun performShow(msg: String?, @DrawableRes iconResId: Int?, duration: Int, factory: ToastFactory? = null) {
            // The factory is resolved inside the posted block, not at call time, so an
            // initialize() that runs before the block executes decides which factory is used when
            // no per-call factory is passed.
            Schedulers.runOnMainThread {
                // Precedence is the per-call factory, then the one injected by initialize(), then
                // the built-in DEFAULT_FACTORY; passing null at any level falls through to the
                // next.
                val toastFactory = factory ?: sInjectedFactory ?: DEFAULT_FACTORY
                toastFactory.show(sAppContext, msg, iconResId, duration)
            }
        }

        /**
         * 显示无图标消息提示，长时间显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showLongNoIconRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            // The string is resolved on the calling thread before posting, so sAppContext must
            // already be set here; calling any Res variant before initialize() throws because the
            // lateinit is unset.
            performShow(sAppContext.getString(msgResId), ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示错误消息提示，短时间显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showErrorRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示错误消息提示，长时间显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showErrorLongRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示确认消息提示，短时间显示
         *
         * @param msgResId   待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showConfirmRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示确认消息提示，长时间显示
         *
         * @param msgResId   待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showConfirmLongRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        /**
         * 显示提示消息提示，短时间显示
         *
         * @param msgResId   待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showInfoRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 显示提示消息提示，长时间显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showInfoLongRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        /**
         * 是否可以展示Toast
         * @return 配置未禁用 Toast 时为 true
         */
        @JvmStatic
        fun isDefaultToastAllowed(): Boolean {
            // Only the exact value 1 disables Toasts; a missing config (null) or any other value
            // counts as allowed. None of the show methods here consult this check.
            return BusinessManager.instance().config()?.isDisableToast != 1
        }

        /**
         * 显示无图标消息提示，短时间显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showShortNoIconRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            performShow(sAppContext.getString(msgResId), ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        /**
         * 直接用系统 Toast 显示，采用 Short 方式；factory 不参与显示
         *
         * @param msgResId 待显示文案的 资源 id
         * @param factory
         */
        @JvmStatic
        @JvmOverloads
        fun showShortRes(@StringRes msgResId: Int, factory: ToastFactory? = null) {
            // Uses the resource-id overload of Toast.makeText, so the string is resolved by the
            // system Toast; the factory is ignored and no thread switch happens.
            Toast.makeText(sAppContext, msgResId, Toast.LENGTH_SHORT).show()
        }

        /**
         * 直接用系统 Toast 显示，采用 Long 方式
         *
         * @param msgResId 待显示文案的 资源 id
         */
        @JvmStatic
        @JvmOverloads
        fun showLongRes(@StringRes msgResId: Int) {
            Toast.makeText(sAppContext, msgResId, Toast.LENGTH_LONG).show()
        }
    }
}
