/*
 * Base view holder for home-list message cards. bindItem accepts items of type 3, 20, 5 or 6,
 * casts their data to HomeMsg and passes it to the subclass's handleMsg. The click handlers open
 * the message through MsgJumper, then log a home click with its statistics content.
 */
package home.msgcard

import android.view.View

import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.home.util.HomeStatistics
import com.didi.sdk.business.core.msg.api.model.HomeMsg

import msgjump.MsgJumper

abstract class BaseHomeMsgHolder(itemView: View) : HHHomeListAdapter.ViewHolder(itemView) {

    /**
     * Jump-type codes that the click handlers pass as MsgJumper.jump's third argument.
     */
    val jumpButtonType = 1
    val jumpBottomType = 2
    val jumpCardType = 3

    /**
     * Final, so subclasses cannot skip the type check. Other types are ignored in release builds
     * and throw only when the app is debuggable.
     */
    final override fun bindItem(itemData: HomeListData.Item, position: Int) {
        if (itemData.type == 3 || itemData.type == 20 || itemData.type == 5 || itemData.type == 6) {
            // Unchecked cast: an accepted type whose payload is not a HomeMsg throws
            // ClassCastException.
            val msgHH: HomeMsg = itemData.data as HomeMsg
            handleMsg(msgHH)
        } else if (ApiAppHolder.get().isDebuggable()) {
            throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 3 or 6 or 5")
        }
    }

    abstract fun handleMsg(msgHH: HomeMsg)

    open fun onJumpButtonClick(msgHH: HomeMsg) {
        MsgJumper.jump(itemView.context, msgHH, jumpButtonType)
        HomeStatistics.trackMsgItemClick("home", msgHH.mStatisticsContent)
    }

    open fun onJumpBottomClick(msgHH: HomeMsg) {
        MsgJumper.jump(itemView.context, msgHH, jumpCardType)
        HomeStatistics.trackMsgItemClick("home", msgHH.mStatisticsContent)
    }
}
