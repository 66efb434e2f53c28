/*
 * A RecyclerView adapter with a fixed single row. Every bound row shows the person_center_settings
 * string and opens SettingsActivity when tapped.
 */
package com.peltelin.driver.gsui.main.personcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;

/**
 * The person-center list: one row a tool. The row the page always has is Settings, which opens
 * SettingsActivity.
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_center_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is ignored, so raising the item count without changing this method would
        // repeat the Settings row.
        holder.name.setText(R.string.person_center_settings);
        // The listener takes the clicked view's context and is set again on every bind, replacing
        // any earlier one on a recycled row.
        holder.itemView.setOnClickListener(v -> SettingsActivity.start(v.getContext()));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so later binds reuse the TextView found here.
            name = itemView.findViewById(R.id.person_center_item_name);
        }
    }
}
