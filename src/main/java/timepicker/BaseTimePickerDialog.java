/*
 * Builds a three-level tree of day, hour and minute entries from timeRange, shows one NumberPicker
 * wheel per tree level and keeps an index array for the current choice. onCreateView calls
 * setupViews, which builds the tree and the wheels, then calls showWheels, which fills each wheel
 * from the entries under the selection to its left. A wheel change calls select, which resets the
 * columns to its right and redraws. Subclasses supply the layout, the wheel container and the way
 * chosen entries become a time, and getSelectedTime and confirmSelection read the selection.
 */
package timepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A dialog that picks a day, an hour and a minute from cascading wheels: the day column lists the
 * days of the time range from today, each day's hours and each hour's minutes follow from the
 * selection to their left. Only times from the range's earliest valid time on are listed.
 */
public abstract class BaseTimePickerDialog extends DialogFragment {

    /**
     * Set by onCreateView. setupViews reads it, so it can run only after inflation.
     */
    public View            rootView;
    /** Days between today and the first entry of the day column (after the "now" entries). */
    public int             dayOffset;
    public TimePickerModel timeRange = new TimePickerModel();

    private PickerConfig                   pickerConfig;
    /**
     * Root level of the entry tree. Each node's pointList holds the next column's entries and is
     * null or empty at the last column.
     */
    private List<PickerNode<PickerItem>>   nodes   = new ArrayList<>();
    private final List<NumberPicker>       wheels  = new ArrayList<>();
    /**
     * One index per column into that column's current entry list. setupViews sizes it, so it is
     * empty until then.
     */
    private int[]                          selectedIndex = new int[0];
    private OnSelectedListener<PickerItem> onSelectedListener;

    public abstract int getLayoutId();

    /** The id of the layout's view group that holds the wheels. */
    public abstract int getPickerId();

    /** The time of the selected entries; calendar is now, to seconds cut. */
    public abstract long computeTime(Calendar calendar, List<PickerItem> itemList, int[] selectedIndex);

    /** Lets a dialog change the items that createItems built before they are shown. */
    public List<PickerNode<PickerItem>> buildItems(List<PickerNode<PickerItem>> nodes) {
        return nodes;
    }

    /** Number of leading entries of the day column that are no day. */
    public int getNowOffset() {
        return 0;
    }

    public void setDayCount(int dayCount) {
        timeRange.setDayCount(dayCount);
    }

    public void setPickerConfig(PickerConfig pickerConfig) {
        this.pickerConfig = pickerConfig;
    }

    public void setOnSelectedListener(OnSelectedListener<PickerItem> listener) {
        this.onSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupViews();
        return rootView;
    }

    /** Builds the items and one wheel a column in the picker view. */
    public void setupViews() {
        // The column count comes from walking the first entry of each level: days, then the first
        // day's hours, then that hour's minutes, which gives 3. When the first day has no hours
        // left, the walk stops at 1, and only the config's weights can raise the count again.
        nodes = buildItems(createItems());
        int columns = 0;
        for (List<PickerNode<PickerItem>> level = nodes; level != null && !level.isEmpty(); level = level.get(0).pointList) {
            columns++;
        }
        if (pickerConfig != null && pickerConfig.weights != null) {
            columns = Math.max(columns, pickerConfig.weights.length);
        }
        // A fresh array of zeros puts every column on its first entry each time the wheels are
        // rebuilt.
        selectedIndex = new int[columns];
        ViewGroup picker = rootView.findViewById(getPickerId());
        // Clearing first lets setupViews run again without stacking the old wheels beside the new
        // ones.
        picker.removeAllViews();
        if (pickerConfig != null) {
            // Only the left and right padding come from the config; the top and bottom keep the
            // layout's values.
            picker.setPadding(pickerConfig.paddingLeft, picker.getPaddingTop(), pickerConfig.paddingRight, picker.getPaddingBottom());
        }
        wheels.clear();
        for (int i = 0; i < columns; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(rootView.getContext());
            // Blocking descendant focus keeps the wheel's inner text field from taking focus.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Each wheel's value is an index into its column's entries, so it goes straight to
            // select.
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> select(column, newVal));
            float weight = pickerConfig != null && pickerConfig.weights != null && i < pickerConfig.weights.length
                    ? pickerConfig.weights[i] : 1f;
            // A width of 0 with a weight splits the row by weight, and a column without a
            // configured weight gets 1. The weights act only when the picker view group is a
            // LinearLayout.
            picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            wheels.add(wheel);
        }
        showWheels();
    }

    /**
     * One entry a day of the time range from today (today shown as such), each with the hours and
     * minutes of that day that are not before the range's earliest valid time; a day with none
     * left has no hour entries.
     */
    public List<PickerNode<PickerItem>> createItems() {
        List<PickerNode<PickerItem>> days = new ArrayList<>();
        // Slots before this time are dropped.
        long earliest = timeRange.getMinValidTimeMillis();
        // Starts at now and moves forward one day per loop. Only its date counts, because each
        // slot overwrites the hour, minute, second and millisecond.
        Calendar day = Calendar.getInstance();
        for (int d = 0; d < timeRange.getDayCount(); d++) {
            List<PickerNode<PickerItem>> hours = new ArrayList<>();
            for (int h = timeRange.getStartHour(); h < timeRange.maxHour; h++) {
                List<PickerNode<PickerItem>> minutes = new ArrayList<>();
                for (int m = TimePickerModel.MINUTE_MIN; m < timeRange.maxMinute; m += timeRange.minuteStep) {
                    Calendar slot = (Calendar) day.clone();
                    slot.set(Calendar.HOUR_OF_DAY, h);
                    slot.set(Calendar.MINUTE, m);
                    slot.set(Calendar.SECOND, 0);
                    slot.set(Calendar.MILLISECOND, 0);
                    // For example, with earliest at 14:20 and a 10-minute step, today's hour 14
                    // keeps 20, 30, 40 and 50, while hour 13 keeps none and is left out.
                    if (slot.getTimeInMillis() >= earliest) {
                        // Minutes below 10 get a leading zero, so 5 shows as 05; hours are not
                        // padded.
                        minutes.add(new PickerNode<>(new PickerItem(m < 10 ? "0" + m : String.valueOf(m))));
                    }
                }
                if (!minutes.isEmpty()) {
                    hours.add(new PickerNode<>(new PickerItem(String.valueOf(h)), minutes));
                }
            }
            // getResources needs the dialog attached to a context, so createItems can run only
            // from onCreateView onward. d == 0 marks the first day as today.
            String label = TimePickerModel.formatDate(getResources(), day, timeRange.locale, d == 0);
            days.add(new PickerNode<>(new PickerItem(label), hours));
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** Selects the entry at index of the column; the columns to its right start at their first. */
    public void select(int column, int index) {
        selectedIndex[column] = index;
        // The columns to the right get new entry lists when this one changes, so they go back to
        // 0. Choosing the second day, for example, puts hour and minute on that day's first
        // entries.
        for (int i = column + 1; i < selectedIndex.length; i++) {
            selectedIndex[i] = 0;
        }
        showWheels();
    }

    /** The selected entry of each column, left to right; a column without entries is skipped. */
    public List<PickerItem> getSelectedItems() {
        List<PickerItem> items = new ArrayList<>();
        List<PickerNode<PickerItem>> level = nodes;
        // The walk stops at an empty level, so a day without hours yields one item even when there
        // are three columns.
        for (int i = 0; i < selectedIndex.length && level != null && !level.isEmpty(); i++) {
            // An index past the end of the list is clamped to the last entry, as showWheels also
            // does: index 5 in a 3-entry list gives entry 2.
            PickerNode<PickerItem> node = level.get(Math.min(selectedIndex[i], level.size() - 1));
            items.add(node.data);
            level = node.pointList;
        }
        return items;
    }

    /** The time of the current selection (computeTime over now). */
    public long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are cut so computeTime works on whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Passing a copy keeps computeTime from changing the dialog's own selection;
        // confirmSelection does the same for the listener.
        return computeTime(calendar, getSelectedItems(), selectedIndex.clone());
    }

    /** Hands the selection to the listener. */
    public void confirmSelection() {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(getSelectedItems(), selectedIndex.clone());
        }
    }

    private void showWheels() {
        List<PickerNode<PickerItem>> level = nodes;
        for (int i = 0; i < wheels.size(); i++) {
            // A null level, which follows an empty column, is treated as empty.
            List<PickerNode<PickerItem>> entries = level == null ? Collections.<PickerNode<PickerItem>>emptyList() : level;
            // The array holds at least one text so the wheel's range stays valid; an empty column
            // shows a single blank entry.
            String[] texts = new String[Math.max(1, entries.size())];
            texts[0] = "";
            for (int j = 0; j < entries.size(); j++) {
                String text = entries.get(j).data.getText();
                texts[j] = pickerConfig != null ? pickerConfig.display(i, text) : text;
            }
            NumberPicker wheel = wheels.get(i);
            // The range is set to 0 before the new values so that it never exceeds the array.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            // The stored index may exceed a shorter list, in which case the wheel shows the last
            // entry.
            wheel.setValue(Math.min(selectedIndex[i], texts.length - 1));
            // The next column lists the children of the entry shown here. An empty column leaves
            // every column to its right blank.
            level = entries.isEmpty() ? null : entries.get(Math.min(selectedIndex[i], entries.size() - 1)).pointList;
        }
    }
}
