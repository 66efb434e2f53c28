/*
 * Lists traffic-control items, each row showing a title, an optional reminder icon and a
 * date-range box, and lets the user pick that range in two picker rounds. setItems installs the
 * adapter and sizes the list from the item count. showDatePicker opens a month/day picker.
 * onDatesPicked takes the picker's selection, writes it as the start or end of the item, and
 * either reopens the picker for the other end or, once both ends are set, shows a range dialog
 * built from the item's box info. The adapter reads the shared items list, so setItems must run
 * before the list draws.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.modesettings.LimitDate;
import com.didi.sdk.business.modesettings.ModeSettingHelper;
import com.didi.sdk.business.modesettings.ModeSettingNavigator;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.model.BoxInfo;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.DensityUtil;
import com.didi.sdk.tools.utils.TimeUtils;
import com.didi.sdk.view.picker.PickerColumn;
import com.didi.sdk.view.picker.PickerDialog;
import com.didi.sdk.view.picker.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 限行日期设置控件
 */
public class LimitDateView extends RelativeLayout implements KeyEvent.Callback {

    private static final int MAX_ITEMS = 500;
    Context context;
    ArrayList<FiterOrder.TrafficControlItemData> items;
    ItemAdapter adapter;
    private ListView listView;

    public LimitDateView(Context context) {
        super(context);
        initViews(context);
    }

    public LimitDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LimitDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View root = View.inflate(context, R.layout.layout_mode_setting_limit_date, this);
        listView = (ListView) root.findViewById(R.id.mode_setting_limit_listview);
    }

    /**
     * Each call creates a fresh adapter over the given list, kept by reference, and fixes the list
     * height from its size at that moment.
     */
    public void setItems(ArrayList<FiterOrder.TrafficControlItemData> items) {
        this.items = items;
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(this.items.size());
    }

    /**
     * When true, the next getView call clicks that row's close icon and flips the flag back, so
     * only one row receives the click.
     */
    boolean pendingCloseClick = false;
    /**
     * One listener instance is shared by every row's content box; getView stores the row's item as
     * the box's tag.
     */
    private final OnClickListener closeClickListener = new ItemClickListener(this);

    class ItemAdapter extends BaseAdapter {

        private ItemAdapter() {}

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.layout_mode_setting_limit_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.titleLayout =  convertView.findViewById(R.id.mode_setting_limit_title_layout);
                viewHolder.title = (TextView) convertView.findViewById(R.id.mode_setting_limit_title_tv);
                viewHolder.remindIcon = (ImageView) convertView.findViewById(R.id.mode_setting_limit_title_iv);
                viewHolder.content = (SettingBox) convertView.findViewById(R.id.mode_setting_limit_content_tv);
                viewHolder.closeIcon = (ImageView) convertView.findViewById(R.id.settingBox_close_img);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            // Rows are recycled through convertView, so the text color and close icon are reset
            // first; otherwise a reused row would keep the previous row's highlight.
            viewHolder.content.setTextColor(getResources().getColor(R.color.color_666666));
            viewHolder.closeIcon.setVisibility(GONE);

            final FiterOrder.TrafficControlItemData item = items.get(position);
            viewHolder.title.setText(item.title);
            final String remindLink = item.itemRemindUrl;
            if(!TextUtils.isEmpty(remindLink)) {
                viewHolder.remindIcon.setVisibility(VISIBLE);
                viewHolder.remindIcon.setOnClickListener(new RemindIconClickListener(this,remindLink,viewHolder));
            } else {
                viewHolder.remindIcon.setVisibility(GONE);
            }

            // With both time objects present this shows the default titles; it is replaced below
            // once both values are non-negative, since -1 marks an unpicked time.
            viewHolder.content.setText(item.controlStime != null && item.controlEtime != null ? item.controlStime.defaultTitle + " - " + item.controlEtime.defaultTitle : "");
            if(item.controlStime!=null && item.controlEtime!=null){
                FiterOrder.ControlTime controlSTime = item.controlStime;
                FiterOrder.ControlTime controlETime = item.controlEtime;
                if(controlSTime.value>-1 && controlETime.value>-1){
                    viewHolder.content.setText(controlSTime.title + " - " + controlETime.title);
                    // Only an end date picked here (isUpdate) turns the text white and shows the
                    // close icon.
                    if(item.controlEtime.isUpdate) {
                        viewHolder.content.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.closeIcon.setVisibility(VISIBLE);
                    }
                    viewHolder.content.setCloseClickListener(new CloseClickListener(this,position,viewHolder));
                }
            }

            if(pendingCloseClick) {
                viewHolder.closeIcon.performClick();
                pendingCloseClick = !pendingCloseClick;
            }

            viewHolder.content.setTag(item);
            viewHolder.content.setClickListener(closeClickListener);
            return convertView;
        }


        class ItemViewHolder {
            View titleLayout;
            TextView title;
            ImageView remindIcon;
            SettingBox content;
            ImageView closeIcon;
        }
    }


    /**
     * The confirm button reads "next" in the START state and "confirm" in END; any other state
     * keeps the layout's label.
     */
    void showDatePicker(final LimitDate date) {
        final PickerDialog<PickerItem> picker = new PickerDialog<>();
        picker.setColumns(new PickerColumn[]{new MonthColumn(LimitDateView.this,date), new DayColumn(LimitDateView.this,date)});

        View header = View.inflate(BaseRawActivity.getCurrentActivity(), R.layout.layout_free_picker_header, null);
        TextView title = (TextView) header.findViewById(R.id.titleView);
        title.setText(date.getHint());

        View bottom = View.inflate(BaseRawActivity.getCurrentActivity(), R.layout.layout_free_picker_bottom, null);
        TextView confirmBtn = (TextView) bottom.findViewById(R.id.confirmBtn);
        switch (date.getState()) {
            case START:
                confirmBtn.setText(getResources().getString(R.string.date_setting_next));
                break;
            case END:
                confirmBtn.setText(getResources().getString(R.string.date_setting_confirm));
                break;
        }
        confirmBtn.setOnClickListener(new ConfirmClickListener(LimitDateView.this,picker,date));

        View cancelBtn = bottom.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new CancelClickListener(LimitDateView.this,picker,date));

        picker.setHeaderView(header);
        picker.setFooterView(bottom);
        picker.setCancelable(true);
        picker.show(BaseRawActivity.getCurrentActivity().getSupportFragmentManager(), "limit_date");
        // The runnable is posted to the cancel button instead of run at once, so it executes later
        // on the UI thread, after show has been issued.
        cancelBtn.post(new ShowPickerRunnable(LimitDateView.this,picker,cancelBtn));
    }

    final void onDatesPicked(final PickerDialog<PickerItem> picker, final LimitDate date) {
        // Selections are read before dismiss so the picker's state is still intact.
        List<PickerItem> items = picker.getSelectedItems();
        picker.dismiss();

        FiterOrder.TrafficControlItemData item = date.getTrafficItem();
        StringBuffer sb = new StringBuffer();
        // Selected values are joined in column order, month then day, into the string that
        // date.getTimestamp parses.
        for (int i = 0; i < items.size(); i += 1) {
            sb.append(items.get(i).getValue());
        }
        long timestamp = date.getTimestamp(sb.toString());
        String text = TimeUtils.formatDate(timestamp, "MM月dd日");
        // Times are stored in seconds, so the millisecond timestamp is divided by 1000. Picking a
        // start resets the end to -1, forcing a new end pick.
        switch (date.getState()) {
            case START:
                item.controlStime.value = timestamp / 1000;
                item.controlStime.title = text;
                item.controlEtime.value = -1;
                break;
            case END:
                item.controlEtime.value = timestamp / 1000;
                item.controlEtime.title = text;
                item.controlEtime.isUpdate = true;
                break;
        }

        // Example: after a START pick the end is -1, so the else branch toggles the state to END
        // and reopens the picker; after an END pick both values are set and the range dialog
        // shows.
        if (item.controlStime.value > -1 && item.controlEtime.value > -1) {
            showRangeDialog(item);
        } else {
            date.toggleState();
            showDatePicker(date);
        }
    }

    /**
     * Returns without showing anything when the item has no box info. Otherwise, after showing the
     * dialog, it notifies the navigator of a change.
     */
    void showBoxDialog(final FiterOrder.TrafficControlItemData item) {
        final BoxInfo boxInfo = item.chooseDateInfo.boxInfo;
        if(boxInfo==null){
            return;
        }
        final DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setTitle(boxInfo.title).setMessage(boxInfo.desc);
        // Button type 3 maps to dialog type 2 and every other type to 1; only highlight value 1
        // highlights the button.
        for (int i = 0; i < boxInfo.buttonList.size(); i++) {
            BoxInfo.ButtonInfo buttonInfo = boxInfo.buttonList.get(i);
            DialogInfo.DialogButtonInfo.Builder btnInfoBuilder = new DialogInfo.DialogButtonInfo.Builder()
                    .setText(buttonInfo.text)
                    .setLink(buttonInfo.link)
                    .setType(buttonInfo.type == 3 ? 2 : 1)
                    .setHighlight(buttonInfo.highlight == 1);
            builder.addButton(btnInfoBuilder.build());
        }
        ModeSettingHelper.showDialog(context,builder.build());
        ModeSettingNavigator.notifyChanged();
    }

    private void showRangeDialog(final FiterOrder.TrafficControlItemData item) {
        final BoxInfo boxInfo = item.chooseDateInfo.boxInfo;
        // Without box info the list is just refreshed, so the new range appears with no dialog.
        if(boxInfo==null){
            adapter.notifyDataSetChanged();
            return;
        }
        // Stored seconds are converted back to milliseconds for formatting and arithmetic.
        final long sTime = item.controlStime.value * 1000;
        final long eTime = item.controlEtime.value * 1000;
        // Adds controlNum whole days to the end; e.g. controlNum 3 adds 259,200,000 ms.
        long drivingTime = eTime + item.chooseDateInfo.controlNum*24L*60*60*1000;
        // Counts days inclusively with truncating division: start and end 48 hours apart give 2 +
        // 1 = 3.
        int days = (int) ((eTime - sTime)/(24*60*60*1000)) + 1;
        String desTemp = boxInfo.desc;
        // "%@" placeholders in desc become "%s" so String.format fills them in order with the
        // start, end and driving dates; the title's "%@" gets the day count.
        final String desc = desTemp.replaceAll("%@","%s");
        final DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setTitle(boxInfo.title.replace("%@",String.valueOf(days)))
                .setMessage(String.format(desc, TimeUtils.formatDate(sTime, "MM月dd日"), TimeUtils.formatDate(eTime, "MM月dd日"),TimeUtils.formatDate(drivingTime, "MM月dd日")));
        for (int i = 0; i < boxInfo.buttonList.size(); i++) {
            BoxInfo.ButtonInfo buttonInfo = boxInfo.buttonList.get(i);
            DialogInfo.DialogButtonInfo.Builder btnInfoBuilder = new DialogInfo.DialogButtonInfo.Builder()
                    .setText(buttonInfo.text)
                    .setLink(buttonInfo.link)
                    .setType(buttonInfo.type == 3 ? 2 : 1)
                    .setHighlight(buttonInfo.highlight == 1);
            builder.addButton(btnInfoBuilder.build());
        }
        // Any button in the dialog refreshes the list so the chosen range is shown.
        ModeSettingHelper.showDialog(context, builder.build(), (type, index, link) -> adapter.notifyDataSetChanged());
    }

    /**
     * 根据条目数设置ListView的高度
     *
     * @param size 条目数
     */
    public void setListViewHeightBasedOnChildren(int size) {
        if (listView == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is taken as a fixed 80dp, so the height is size times 80dp plus size-1
        // dividers; e.g. 3 items give 240dp plus two divider heights.
        int height = DensityUtil.dp2px(80.0F);
        for (int i = 0; i < size; i++) {
            totalHeight += height;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (int) (getResources().getDimension(R.dimen.mode_setting_switch_item_divider_height) * (size - 1));
        listView.setLayoutParams(params);

    }

}
