/*
 * Feeds a RecyclerView with HomeMsg items, choosing one of four view types per message and
 * delegating holder creation to the creator held by MsgFactory. updateMsgs replaces the list
 * either with a full refresh or with DiffUtil updates, where items match by message id plus view
 * type. Clicks from holders arrive as a MsgCounter and are forwarded to the MsgViewModel given to
 * the constructor.
 */
package app.home.msg;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.MsgViewModel;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import adapter.BundleParams;
import adapter.ViewCreator;

import java.util.ArrayList;
import java.util.List;

import holder.MsgViewHolder;
import counter.MsgCounter;
import factory.MsgFactory;

public class HomeMsgAdapter extends BundleParams< MsgViewHolder > {

    public static final int TYPE_DEFAULT = 0x00;
    public static final int TYPE_SHOW_2 = 0x01;
    public static final int TYPE_SHOW_3 = 0x02;
    public static final int TYPE_SPECIAL = 0x03;

    /**
     * Read by position in getViewType and bindData; updateMsgs swaps in a new list rather than
     * editing this one.
     */
    public List<HomeMsg> msgs = new ArrayList<>();
    public MsgViewModel msgViewModel;

    public HomeMsgAdapter(ViewCreator viewCreator, MsgViewModel viewModel) {
        super(viewCreator);
        this.msgViewModel = viewModel;
    }

    @Override
    public int getViewType(int position) {
        return getMsgViewType(msgs.get(position));
    }

    @Override
    public MsgViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null when MsgFactory has no creator, and null is then returned.
        MsgViewHolder holder = null;
        if (MsgFactory.instance().getCreator() != null) {
            holder = MsgFactory.instance()
                    .getCreator()
                    .createHolder(parent, viewType,
                            msgListenerCounter -> handleClick(msgListenerCounter));
        }
        return holder;
    }

    /**
     * Copies the incoming list, so later changes to the caller's list do not reach the adapter;
     * null is treated as an empty list.
     */
    @MainThread
    public void updateMsgs(List<HomeMsg> list) {
        List<HomeMsg> localList;

        if (list == null) {
            localList = new ArrayList<>();
        } else {
            localList = new ArrayList<>(list);
        }

        // A full refresh is used when either side is empty; otherwise only the differences are dispatched.
        if (this.msgs.isEmpty() || localList.isEmpty()) {
            this.msgs = localList;
            notifyDataSetChanged();
        } else {
            // The second argument asks DiffUtil to detect moves. The diff is computed against the
            // old list, and msgs must already hold the new list before dispatchUpdatesTo so that
            // rebinds read the new items.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MsgDiffCallback(this.msgs, localList), true);
            this.msgs = localList;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getDataCount() {
        return msgs.size();
    }

    @Override
    public void bindData(MsgViewHolder holder, int position) {
        holder.bind(msgs.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        // Payloads are ignored, so every partial update becomes a full bind through the
        // two-argument overload.
        onBindViewHolder(holder, position);
    }

    /**
     * Example: mMsgType 2 with mMsgSubType 5 gives TYPE_SPECIAL whatever its mShowType; otherwise
     * mShowType 3 gives TYPE_SHOW_3, 2 gives TYPE_SHOW_2, and 0, 1 or any other value gives
     * TYPE_DEFAULT, as does a null message.
     */
    public static int getMsgViewType(HomeMsg bodyInfo) {

        if (bodyInfo == null) {
            return TYPE_DEFAULT;
        }

        // Messages of type 2 with sub type 5 get their own layout.
        if (bodyInfo.mMsgType == 2 && bodyInfo.mMsgSubType == 5) {
            return TYPE_SPECIAL;
        }

        int msgViewType;

        switch (bodyInfo.mShowType) {
            case 3:
                msgViewType = TYPE_SHOW_3;
                break;
            case 2:
                msgViewType = TYPE_SHOW_2;
                break;
            case 0:
            case 1:
            default:
                msgViewType = TYPE_DEFAULT;
        }

        return msgViewType;
    }

    public static int getMsgKind(HomeMsg info) {
        return HomeMsgAdapter.getMsgViewType(info);
    }

    public final void handleClick(MsgCounter msgCounter) {
        // Needs the view model passed to the constructor to be non-null.
        msgViewModel.handleMsgClick(msgCounter);
    }

    public static class MsgDiffCallback extends DiffUtil.Callback {

        public final List<HomeMsg> oldList;
        public final List<HomeMsg> newList;

        public MsgDiffCallback(List<HomeMsg> mOldDatas, List<HomeMsg> mNewDatas) {
            this.oldList = mOldDatas;
            this.newList = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (isInBounds(oldItemPosition, newItemPosition)) {
                HomeMsg oldItem = oldList.get(oldItemPosition);
                HomeMsg newItem = newList.get(newItemPosition);
                // Requiring the same view type means a message whose layout changes is treated as
                // removed and inserted rather than rebound in its old holder.
                return TextUtils.equals(oldItem.mMsgId, newItem.mMsgId)
                        && getMsgKind(oldItem) == getMsgKind(newItem);
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A null old mMsgId always reports changed contents and so forces a rebind; otherwise
            // the tab type and equals must both agree.
            return isInBounds(oldItemPosition, newItemPosition)
                    && oldList.get(oldItemPosition).mMsgId != null
                    && oldList.get(oldItemPosition).msgTabType == newList.get(newItemPosition).msgTabType
                    && oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        /**
         * Guards every list access in the callback; a null list counts as size zero.
         */
        public final boolean isInBounds(int oldItemPosition, int newItemPosition) {
            return oldItemPosition >= 0 && oldItemPosition < getOldListSize()
                    && newItemPosition >= 0 && newItemPosition < getNewListSize();
        }
    }
}
