/*
 * Shows evaluation tags in a RecyclerView and tracks which ones the user picks. setTagList filters
 * the incoming tags. onBindViewHolder draws each tag and, unless isEvaluated is 1, attaches a
 * click handler. onTagClicked flips the tag's own selected flag, restyles the cell, mirrors the
 * change into selectedTags and then notifies the listener. Selection state lives on the shared
 * TagEvaluate objects, so callers can read it either from getSelectedTags or from each tag.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.TagSelectChangeListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateViewHolder> {

    public final Context context;
    public List<TagEvaluate> tagList;
    public final int isEvaluated;
    public TagSelectChangeListener selectChangeListener;

    /**
     * Only onTagClicked changes this list, so it holds tags in the order they were toggled on.
     * Callers get the live list back from getSelectedTags.
     */
    public final List<TagEvaluate> selectedTags = new ArrayList<>();

    public EvaluateRecyclerViewAdapter(Context context, int isEvaluated) {
        this.context = context;
        this.isEvaluated = isEvaluated;
    }

    public void setSelectChangeListener(TagSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Keeps only tags whose tagId and tagInfo are both non-empty. For example, ids "a" and "" with
     * texts "x" and "y" keep just the first tag. A null or empty input gives a new empty list,
     * never null.
     */
    public final List<TagEvaluate> filterValidTags(List<TagEvaluate> tags) {
        List<TagEvaluate> validList = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return validList;
        }
        for (TagEvaluate tag : tags) {
            if (TextUtil.isEmpty(tag.tagId)
                    || TextUtil.isEmpty(tag.tagInfo)) {
                continue;
            }
            validList.add(tag);
        }
        return validList;
    }

    /**
     * Stores a filtered copy, so positions refer to the filtered list and not to the caller's
     * list.
     */
    public void setTagList(List<TagEvaluate> tagList) {
        this.tagList = filterValidTags(tagList);
    }

    public final void onTagClicked(final int position,
                                   @NonNull EvaluateViewHolder holder,
                                   View view) {
        // The position is the one captured when the cell was bound.
        TagEvaluate tagEvaluate = tagList.get(position);
        tagEvaluate.setSelected(!tagEvaluate.isSelected());
        if (tagEvaluate.isSelected()) {
            updateTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            selectedTags.add(tagList.get(position));
        } else {
            updateTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            // TagEvaluate does not override equals, so this removes the same instance that was
            // added on selection.
            selectedTags.remove(tagList.get(position));
        }

        if (this.selectChangeListener != null) {
            this.selectChangeListener.onTagSelectChanged(tagEvaluate, tagEvaluate.isSelected());
        }
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_tag_item, parent, false);
        return new EvaluateViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {

        // getItemCount is 0 in this case, so the guard only matters if binding happens anyway.
        if (this.tagList == null || tagList.isEmpty()) {
            return;
        }

        holder.mTvTagItem.setText(this.tagList.get(position).tagInfo);

        // 已评价时标签只展示选中样式，不可点击
        if (isEvaluated == 1) {
            // When already evaluated, every tag is drawn as checked whatever its selected flag,
            // and no click listener is set.
            updateTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
        } else {
            if (this.tagList.get(position).isSelected()) {
                updateTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            } else {
                updateTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            }
            // The lambda captures this bind's position and holder and passes them to onTagClicked.
            holder.mTvTagItem.setOnClickListener(clickView -> onTagClicked(position, holder, clickView));
        }
    }

    /**
     * A null holder is ignored. textColor is a colour resource id that is resolved through the
     * context.
     */
    public final void updateTagStyle(EvaluateViewHolder holder, int bg, int textColor) {
        if (holder != null) {
            holder.mTvTagItem.setBackgroundResource(bg);
            holder.mTvTagItem.setTextColor(context.getResources().getColor(textColor));
        }
    }

    public List<TagEvaluate> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return tagList == null ? 0 : tagList.size();
    }
}
