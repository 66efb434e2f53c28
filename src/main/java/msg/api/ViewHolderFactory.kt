/*
 * Interface that builds a message view holder for a view type and reports message counts through a
 * callback.
 */
package msg.api

import android.view.ViewGroup
import msg.counter.MsgCounter

interface ViewHolderFactory {
    fun createViewHolder(parent:ViewGroup, viewType:Int, callBack: Callback): MsgViewHolder?
    interface Callback{
        fun onMessageCount(msgCount: MsgCounter)
    }
}
