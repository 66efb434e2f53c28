/*
 * A RelativeLayout that shows a list of on/off settings, one row per Switch model, in a vertical
 * RecyclerView. setSwitches hides the whole view for a null or empty list; otherwise it installs a
 * new SwitchAdapter. Each row has a title, a tips icon and a toggle icon, and the adapter is the
 * click listener for both icons, finding the row's Switch through the clicked view's tag. A tips
 * click opens a bubble popup. A toggle click may show a box dialog, then flips buttonValue in
 * place, speaks the matching text, updates the icon and saves the new value through
 * ModeSettingNavigator.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.modesettings.ModeSettingHelper;
import com.didi.sdk.business.modesettings.ModeSettingNavigator;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.model.BoxInfo;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.DisplayUtils;
import com.didi.sdk.tools.widgets.BubblePopup;
import com.didi.sdk.tools.widgets.KfTextView;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends RelativeLayout {

    private RecyclerView recyclerView;

    public SwitchView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_mode_setting_switch, this);
        recyclerView = view.findViewById(R.id.rv_mode_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not trigger a relayout of the list's bounds.
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not take nested scroll gestures from an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setSwitches(List<Switch> items) {
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Each call builds a fresh adapter and replaces the previous one, so all rows are
            // rebound from the new list.
            SwitchAdapter adapter = new SwitchAdapter(items);
            recyclerView.setAdapter(adapter);
        }
    }

    private static class SwitchAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        /**
         * Holds the adapter's own list of references. The Switch objects are the caller's, so a
         * toggle changes the caller's models too.
         */
        private final List<Switch> switches = new ArrayList<>();

        public SwitchAdapter(List<Switch> items) {
            setData(items);
        }

        public void setData(List<Switch> items) {
            switches.clear();
            if (items != null && !items.isEmpty()) {
                switches.addAll(items);
            }
            // Redraws every row, because the whole list may have been replaced.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((SwitchViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return switches.size();
        }

        @Override
        public void onClick(View v) {
            // A click that ClickUtils.isFastClick reports is dropped before any state changes.
            if (ClickUtils.isFastClick()) {
                return;
            }

            int id = v.getId();

            // bind tags both icons of a row with the same Switch, so either icon leads back to
            // that row's model.
            Switch tag = (Switch) v.getTag();
            if (tag == null) return;

            if (id == R.id.mode_setting_switch_title_iv) {

                Resources resources = v.getContext().getResources();
                // The popup is shown at x offset -v.getLeft() and has the row's width, so it spans
                // the row from its left edge. The arrow offset places the arrow near the icon:
                // with an icon left of 300px, an arrow padding of 20px and dp(5) equal to 10px,
                // the offset is 300 - 20 + 10 = 290.
                new BubblePopup.Builder()
                        .setContent(tag.buttonTips)
                        .setGravity(Gravity.LEFT | Gravity.TOP)
                        .setOffsetX(v.getLeft()
                                - resources.getDimensionPixelSize(R.dimen.mode_setting__arrow_padding)
                                + DisplayUtils.dp(5.0F))
                        .setArrowIcon(R.drawable.icon_arrow_up_purple)
                        .setWidth(((View) v.getParent()).getWidth())
                        .setArrowWidth(DisplayUtils.sp(12.0F))
                        .setPaddingLeft(resources.getDimensionPixelOffset(R.dimen._10_dp))
                        .setPaddingRight(resources.getDimensionPixelOffset(R.dimen._10_dp))
                        .setFocusable(true)
                        .setBackgroundRes(R.drawable.shape_mode_settings_guide_pop_bg)
                        .build(v.getContext())
                        .show(v, -v.getLeft(), resources.getDimensionPixelOffset(R.dimen._5_dp));
            } else if (id == R.id.mode_setting_switch) {
                // The box dialog is shown when the switch leaves the value it is bound to
                if (tag.boxInfo != null && tag.boxInfo.opportunity == tag.buttonValue) {
                    // The test uses buttonValue before the flip below. The toggle still goes ahead
                    // whatever happens in the dialog.
                    showBoxInfoDialog(tag.boxInfo);
                }
                // 1 becomes 0, and any other value becomes 1. For example, 0 gives 1, and 2 also
                // gives 1.
                tag.buttonValue = tag.buttonValue == 1 ? 0 : 1;

                // Speaks the text for the new state, because buttonValue has already been flipped.
                ModeSettingHelper.speak(tag.buttonValue == 1 ? tag.onTtsText : tag.offTtsText, 0);

                v.setSelected(tag.buttonValue == 1);

                // The value is stored as the string "0" or "1" under the switch's key.
                ModeSettingNavigator.saveSwitch(tag.buttonKey, "" + tag.buttonValue);

            }
        }

        /**
         * Builds one dialog button per entry of buttonList, in list order. The link goes into msg,
         * every button gets type 2, and a button is marked hot only when highlight is 1. The
         * dialog is shown over the activity that BaseRawActivity.getTopActivity returns.
         */
        private void showBoxInfoDialog(BoxInfo boxInfo) {
            DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder buttonBuilder = null;
            DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                    .title(boxInfo.title)
                    .msg(boxInfo.desc)
                    .showTransparentBackCloseBtn(true);

            for (int i = 0; i < boxInfo.buttonList.size(); i ++) {
                BoxInfo.ButtonInfo buttonInfo = boxInfo.buttonList.get(i);
                buttonBuilder = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .text(buttonInfo.text)
                        .msg(buttonInfo.link)
                        .type(2)
                        .isHotBtn(buttonInfo.highlight == 1);
                builder.addDialogButtonInfo(buttonBuilder.build());
            }

            ModeSettingHelper.showDialog(BaseRawActivity.getTopActivity(), builder.build());
        }

        @NonNull
        public SwitchViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
            // viewType is ignored because every row uses the same layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mode_setting_switch_item, null);
            return new SwitchViewHolder(view);
        }

        public void bindItemViewHolder(@NonNull SwitchViewHolder holder, int position) {
            holder.bind(switches.get(position));
            // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it
            // and position 2 hides it.
            holder.setDividerVisible(position < switches.size() - 1);
            // Both icons share this adapter as their listener, and onClick tells them apart by
            // view id.
            holder.setClickListener(this);
        }

        private static class SwitchViewHolder extends RecyclerView.ViewHolder {

            private final KfTextView titleText;

            private final ImageView titleIcon;

            private final ImageView switchIcon;

            private final View divider;

            public SwitchViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.mode_setting_switch_title_tv);
                titleIcon = view.findViewById(R.id.mode_setting_switch_title_iv);
                switchIcon = view.findViewById(R.id.mode_setting_switch);
                divider = view.findViewById(R.id.v_divider);
            }

            public void bind(Switch item) {
                titleText.setText(item.buttonTitle);
                titleIcon.setTag(item);
                // Only a null buttonTips hides the icon. An empty string still shows it.
                if (item.buttonTips != null) {
                    titleIcon.setVisibility(VISIBLE);
                } else {
                    titleIcon.setVisibility(GONE);
                }
                switchIcon.setTag(item);
                // The selected state drives the toggle's on look, and it is on only when
                // buttonValue is exactly 1.
                switchIcon.setSelected(item.buttonValue == 1);
            }

            public void setDividerVisible(boolean isVisible) {
                divider.setVisibility(isVisible ? VISIBLE : GONE);
            }

            public void setClickListener(View.OnClickListener clickListener) {
                titleIcon.setOnClickListener(clickListener);
                switchIcon.setOnClickListener(clickListener);
            }
        }
    }
}
