/*
 * Turns dispatch data into dialogs. A PopInfo goes to DialogManager as a DispatchPopDialog, and a
 * DialogInfo goes to DialogServiceManager after a default button is filled in when it has none.
 * parseDialogInfo reads a DMC message's JSON content as ExceptionInfo and converts it to the
 * DialogInfo that showDialog displays.
 */
package dispatch

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import dmc.DmcMessage
import popup.DispatchPopDialog
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.Data
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.ExceptionInfo
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.PopInfo
import com.didi.sdk.business.view.DialogManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.ArrayList
import validate.EmptyUtils

object DispatchDialogUtils {

    fun showPopDialog(supportFragmentManager: FragmentManager, context: Context, info: PopInfo?) {
        // A null info still shows the dialog, while a non-null info is shown only when its content
        // is non-empty.
        if (info == null || !TextUtils.isEmpty(info.content)) {
            DialogManager.getInstance().show(supportFragmentManager, DispatchPopDialog(context, info), 0)
        }
    }

    fun showDialog(context: Context, info: DialogInfo?) {
        info?.run {
            // A missing or empty title suppresses the dialog, and because run is inline this
            // return leaves showDialog itself.
            if (TextUtils.isEmpty(info.title)) {
                return
            }
            val dialogInfo = info
            // With no buttons, one highlighted button of type 2 with the hh_dispatch_know text is
            // added, so the dialog is never shown without a button.
            if (EmptyUtils.isCollectionEmpty(dialogInfo.button)) {
                val dis = ArrayList<DialogButtonInfo>()
                val buttonInfo = DialogButtonInfo()
                buttonInfo.text = context.getString(R.string.hh_dispatch_know)
                buttonInfo.is_highlight = true
                buttonInfo.type = 2
                dis.add(buttonInfo)
                dialogInfo.button = dis
            }
            DialogServiceManager.getInstance().showDialog(context, dialogInfo)
        }
    }

    fun parseDialogInfo(dmcMsg: DmcMessage<Data>): DialogInfo? {
        var dialogInfo: DialogInfo? = null
        try {
            if (!TextUtils.isEmpty(dmcMsg.msgBody.content)) {
                val data = Gson().fromJson(dmcMsg.msgBody?.content, ExceptionInfo::class.java)
                dialogInfo = data.toDialogInfo()
            }
        } catch (e: JsonSyntaxException) {
            Logger2.l().error("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return dialogInfo
    }
}
