/*
 * Shows each emergency entry as one centred TextView in red. notifyData replaces the adapter's own
 * copy of the entries and refreshes the list. getView builds or reuses a TextView and labels it,
 * and it wires a tap only in a driver adapter.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;
import com.dalterio.sdk.safetyguard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emergency call entries of a dashboard. For the driver (type 0) a tap calls through the
 * listener here; the passenger's grid (type 1) hands taps to the dialog.
 */
public class PDCallAdapter extends BaseAdapter {

    public static final int TYPE_DRIVER = 0;
    public static final int TYPE_PASSENGER = 1;

    private final int type;
    private final SafetyEventListener listener;
    /**
     * Owned copy: later changes to the caller's list do not reach the adapter until notifyData
     * runs again.
     */
    private final List<ShieldInfo> items = new ArrayList<>();

    public PDCallAdapter(int type, SafetyEventListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * Null clears the entries, so the list then shows no rows.
     */
    public void notifyData(List<ShieldInfo> shieldInfos) {
        items.clear();
        if (shieldInfos != null) {
            items.addAll(shieldInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShieldInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so the same entry may get another id after notifyData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any TextView handed back is reused, anything else including null gets a new one, and
        // every property is set again below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        final ShieldInfo info = items.get(position);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(parent.getResources().getDimensionPixelSize(R.dimen.sg_call_item_height));
        view.setTextColor(parent.getResources().getColor(R.color.sg_textred_color));
        // Title wins whenever it is non-null, even when empty; clickDetail shows only for a null
        // title.
        view.setText(info.title != null ? info.title : info.clickDetail);
        if (type == TYPE_DRIVER) {
            // This replaces any listener left on a recycled view, so a tap reports this row's
            // position and entry.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallClick(position, info.clickDetail);
                }
            });
        }
        return view;
    }
}
