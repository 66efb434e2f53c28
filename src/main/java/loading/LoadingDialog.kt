/*
 * Wraps a WidgetDialog as a loading indicator behind the dialog service interface. The constructor
 * builds the dialog once. Every public show overload goes through the private show(msg, timeout),
 * which sets a non-empty message, shows the dialog and, for a positive timeout, schedules an
 * auto-dismiss runnable. dismiss hides the dialog and cancels and clears that runnable, so the
 * next timed show creates a new one. Exceptions thrown while showing or dismissing are caught and
 * ignored.
 */
package loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.restartRunnableDelayed
import com.didi.sdk.tools.widgets.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import widgets.DefaultWidgetFactory
import widgets.WidgetDialog
import widgets.WidgetFactory

open class LoadingDialog constructor(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: WidgetFactory = DefaultWidgetFactory()
) : DialogServiceProvider.DialogService {
    @JvmField
    protected var mDialog: WidgetDialog? = null
    protected var mAutoDismissRunnable: Runnable? = null

    companion object {
        @JvmStatic
        fun createDialog(context: Context,
                         msg: String?,
                         cancelable: Boolean = true,
                         dimEnable: Boolean = true,
                         factory: WidgetFactory?): LoadingDialog {
            return LoadingDialog(context, msg, cancelable, dimEnable, factory
                    ?: DefaultWidgetFactory())
        }
    }

    init {
        var tempMsg = msg
        // loading文案为空时使用默认提示
        if (tempMsg == null) {
            tempMsg = context.resources.getString(R.string.kf_default_loading_tips)
        }
        this.mDialog = WidgetDialog.create(context, tempMsg, cancelable, dimEnable, factory)
    }

    override fun show(msg: String?): Dialog? {
        // Shows with no timeout, then run yields the same wrapped dialog as the result.
        return this.show(msg, 0).run {
            mDialog
        }
    }

    override fun isShowing(): Boolean {
        return this.isLoading
    }

    override fun dismiss() {
        this.mDialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
            }
        }
        // Removing and clearing the runnable stops an earlier timeout from firing after a manual
        // dismiss.
        mAutoDismissRunnable?.let {
            Schedulers.removeRunnable(it)
            mAutoDismissRunnable = null
        }
    }

    override fun show(): Dialog? {
        show(null, 0)
        return mDialog
    }

    override fun show(timeout: Long): Dialog? {
        show(null, timeout)
        return mDialog
    }

    override fun getInstance(): Dialog? {
        return this.mDialog
    }

    private fun scheduleAutoDismiss() {
        // The runnable is built only once until dismiss clears it, so repeated timed shows pass
        // the same instance to restartRunnableDelayed.
        if (null == mAutoDismissRunnable) {
            mAutoDismissRunnable = Runnable { this.dismiss() }
        }
    }

    private fun show(msg: String? = null, timeout: Long = 0) {
        this.mDialog?.run {
            try {
                // A null or empty msg keeps the current text; for example, show() after
                // show("Saving") still displays "Saving".
                if (!TextUtils.isEmpty(msg)) {
                    this.setMessage(msg)
                }
                this.show()
                // A timeout of zero or less leaves the dialog up until dismiss, and does not
                // cancel an auto-dismiss scheduled by an earlier timed show.
                if (timeout > 0) {
                    scheduleAutoDismiss()
                    restartRunnableDelayed(mAutoDismissRunnable, timeout)
                }
            } catch (e: Exception) {
            }
        }
    }

    val isLoading: Boolean
        get() {
            // This is true only when a dialog exists and reports itself showing; a null dialog
            // gives false.
            this.mDialog?.let {
                if (it.isDialogShowing()) {
                    return true
                }
            }
            return false
        }
}
