/*
 * Holds one tag cell. It finds the tv_tag_item text view once at construction, so the adapter can
 * set text, background and colour without repeated lookups.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class EvaluateViewHolder extends RecyclerView.ViewHolder {
    public KfTextView mTvTagItem;

    public EvaluateViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTagItem = itemView.findViewById(R.id.tv_tag_item);
    }
}
