/*
 * Binds StateDetectResult items to rows of name and status text. setData replaces the list and
 * markFinished sets the finished state, but neither notifies the RecyclerView, so the owner must
 * redraw, as the detect handler's message 999 does.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row a detected item: its name and what the check found (checking, normal, abnormal); once
 * the run is finished an unchecked item no longer shows as checking.
 */
final class StateDetectAdapter extends RecyclerView.Adapter<StateDetectAdapter.Holder> {
    private final Context context;
    private List<StateDetectResult.DetectItem> items;
    /**
     * Once set to true, this class never resets it.
     */
    private boolean finished;

    StateDetectAdapter(Context context, List<StateDetectResult.DetectItem> items) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0 instead of failing; setData does
        // the same.
        this.items = items != null ? items : new ArrayList<>();
    }

    void setData(List<StateDetectResult.DetectItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    void markFinished() {
        finished = true;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.state_detect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StateDetectResult.DetectItem item = items.get(position);
        holder.name.setText(item.mName);
        int status;
        // mStatus -1 means no result yet. Before markFinished it reads as checking, and after it
        // reads as unknown, so an item still at -1 bound after markFinished shows
        // state_detect_unknown. Any other status shows normal or abnormal by isOk.
        if (item.mStatus == -1) {
            status = finished ? R.string.state_detect_unknown : R.string.state_detect_checking;
        } else {
            status = item.isOk() ? R.string.state_detect_normal : R.string.state_detect_abnormal;
        }
        holder.status.setText(status);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.detect_item_name);
            status = view.findViewById(R.id.detect_item_status);
        }
    }
}
