/*
 * Shows a string list as plain full-width TextViews, one per entry, with the list index as the row
 * position.
 */
package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The verify-email page's list of the account's other ways out (export entries), one line each.
 */
public class EmailExportListAdapter extends RecyclerView.Adapter<EmailExportListAdapter.Holder> {
    private final Context context;
    private final List<String> exportList;

    public EmailExportListAdapter(Context context, List<String> exportList) {
        this.context = context;
        // A null list becomes empty, so no rows show. A given list is kept by reference, so later
        // changes show only after a notify call.
        this.exportList = exportList != null ? exportList : new ArrayList<>();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given.
        TextView text = new TextView(context != null ? context : parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(exportList.get(position));
    }

    @Override
    public int getItemCount() {
        return exportList.size();
    }

    /**
     * Holds no view fields; binding casts itemView to the TextView made in onCreateViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
