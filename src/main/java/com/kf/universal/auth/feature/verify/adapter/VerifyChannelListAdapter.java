/*
 * Shows verification channels in a RecyclerView with a single checked row, and reports taps to a
 * listener. The channel list and selectedPosition are shared state. setChannels replaces the list
 * and restores the selection by channel ID. ViewHolder.bind draws the checkmark by comparing its
 * row to selectedPosition. A tap stores the new index, redraws every row and passes the index and
 * the matching channel ID to the listener. Icons load through a Glide request manager built from
 * the constructor's context.
 */
package com.kf.universal.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyChannelListAdapter extends RecyclerView.Adapter {

    public List<VerifyBean.ChannelBean> channelList = new ArrayList<>();
    public OnChannelSelectListener listener;

    /**
     * Index into channelList, not a channel ID; -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public RequestManager requestManager;

    public interface OnChannelSelectListener {
        void onChannelSelected(int position, int channelId);
    }

    public VerifyChannelListAdapter(Context context) {
        requestManager = Glide.with(context);
    }

    /**
     * Selects the first row whose channelID matches. If none matches, selectedPosition keeps its
     * old value. No redraw is triggered, so callers refresh the list themselves.
     */
    public final void setSelectedChannel(int channel) {
        int index = 0;
        for (VerifyBean.ChannelBean bean : channelList) {
            if (bean.channelID == channel) {
                selectedPosition = index;
                break;
            }
            index++;
        }
    }

    public void setChannels(List<VerifyBean.ChannelBean> channels, int defaultChannel) {
        if (channels == null) {
            return;
        }
        // The old selection is kept as a channel ID before the list is replaced, because its index
        // may point to a different row in the new list.
        boolean hadSelection = selectedPosition >= 0 && selectedPosition < channelList.size();
        int previousChannel = getSelectedChannelId();
        selectedPosition = -1;
        channelList.clear();
        channelList.addAll(channels);
        if (hadSelection) {
            setSelectedChannel(previousChannel);
        }
        // Applied after the previous channel, so the default wins when it is present: with
        // previous channel 3, new list [5, 3] and default 5 the result is position 0, while
        // default 7 leaves position 1.
        setSelectedChannel(defaultChannel);
        notifyDataSetChanged();
    }


    public void setListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前选中的渠道 ID
     * @return 渠道id
     */
    public int getSelectedChannelId() {
        // Walks to selectedPosition and returns that row's channelID, or 0 when the index is -1 or
        // past the end of the list.
        int index = 0;
        int channelId = 0;
        for (VerifyBean.ChannelBean bean : channelList) {
            if (index == selectedPosition) {
                channelId = bean.channelID;
                break;
            }
            index++;
        }
        return channelId;
    }

    public void clearSelection() {
        // Clears only the visual selection; the listener is not told.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public ImageView icon;
        public ImageView checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            checkbox = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean channelInfo = channelList.get(position);
            name.setText(channelInfo.channelName);
            requestManager.load(channelInfo.icon)
                    .into(icon);
            checkbox.setImageResource(position == selectedPosition ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View view) {
            // Tapping the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }
            selectedPosition = getAdapterPosition();
            // Every row is rebound so the row that was checked before loses its checkmark.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChannelSelected(selectedPosition, getSelectedChannelId());
            }
        }
    }
}
