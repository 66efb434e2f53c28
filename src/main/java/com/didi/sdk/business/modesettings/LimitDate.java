/*
 * Turns a traffic control item's selectable date range into cascading year, month and day picker
 * lists, plus a lookup from each day's M月d日 label to its millisecond timestamp. The constructor
 * reads the range from chooseDateInfo.canChooseDate and fills the lists through buildDates.
 * toggleState flips between START and END, swaps the hint and rebuilds a shorter window around the
 * control start or end time. Each rebuild clears and refills the same collections, so a years list
 * returned earlier by getYears shows the latest build.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.view.picker.PickerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LimitDate {

    public final static String yearMonthDayPattern = "yyyy年M月d日";
    public final static String MONTH_DAY_PATTERN = "M月d日";
    /**
     * At most 100 consecutive days are listed, and that span never repeats a month and day, so the
     * year-less keys in timestampMap stay unique.
     */
    private final static int MAX_DATE_COUNT = 100;

    /**
     * The full range in milliseconds set by the constructor; toggleState clamps its windows to it
     * and leaves it unchanged.
     */
    private long minTime;
    private long maxTime;
    private State state;
    private FiterOrder.TrafficControlItemData trafficItem;
    private String hint;
    /**
     * Day cap for buildDates; -1 means no cap until toggleState copies chooseDateInfo.controlNum
     * in.
     */
    private int controlNum = -1;
    private final ArrayList<PickerItem> years = new ArrayList<>();
    private final HashMap<String, ArrayList<PickerItem>> monthMap = new HashMap<>();
    private final HashMap<String, ArrayList<PickerItem>> dayMap = new HashMap<>();
    private final HashMap<String, Long> timestampMap = new HashMap<>();

    public enum State {
        START, END
    }

    /**
     * If the item or its date info is missing, the object stays empty with null state and hint;
     * with fewer than two dates the state is set but the hint and lists stay empty.
     */
    public LimitDate(FiterOrder.TrafficControlItemData trafficItem, State state) {
        if (trafficItem == null || trafficItem.chooseDateInfo == null
                || trafficItem.chooseDateInfo.canChooseDate == null) {
            return;
        }
        this.trafficItem = trafficItem;
        this.state = state;
        long[] canChooseDate = this.trafficItem.chooseDateInfo.canChooseDate;
        if (canChooseDate.length < 2) {
            return;
        }
        updateHint();
        // Server dates are in seconds, and the first two entries are the range start and end.
        minTime = canChooseDate[0] * 1000;
        maxTime = canChooseDate[1] * 1000;
        buildDates(minTime, maxTime);
    }

    private void updateHint() {
        switch (state) {
            case START:
                hint = ResourceHelper.getResources().getString(
                        R.string.mode_setting_limit_date_start);
                break;

            case END:
                hint = ResourceHelper.getResources()
                        .getString(R.string.mode_setting_limit_date_end);
                break;
        }
    }

    /**
     * Steps one whole day at a time from minTime, adding each day to every collection. It stops
     * after the day whose M月d日 label matches maxTime's, after controlNum days when that is
     * positive, or after 100 days.
     */
    private void buildDates(long minTime, long maxTime) {
        clearData();

        String maxDateStr = DateUtil.format(maxTime, MONTH_DAY_PATTERN);
        long mills;
        String dateKey;
        PickerItem yearPickerItem;
        PickerItem monthPickerItem;
        PickerItem dayPickerItem;
        String yearMonthStr;
        for (int i = 0; i < MAX_DATE_COUNT; i++) {
            mills = minTime + 24 * 60 * 60 * 1000L * i;
            dateKey = DateUtil.format(mills, MONTH_DAY_PATTERN);
            timestampMap.put(dateKey, mills);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mills);
            yearPickerItem = new PickerItem(calendar.get(Calendar.YEAR) + "年");
            monthPickerItem = new PickerItem((calendar.get(Calendar.MONTH) + 1) + "月");
            dayPickerItem = new PickerItem(calendar.get(Calendar.DAY_OF_MONTH) + "日");

            if (!years.contains(yearPickerItem)) {
                years.add(yearPickerItem);
            }

            if (monthMap.containsKey(yearPickerItem.getText())) {
                ArrayList<PickerItem> monthItemList = monthMap.get(yearPickerItem.getText());
                if (!monthItemList.contains(monthPickerItem)) {
                    monthItemList.add(monthPickerItem);
                }
            } else {
                ArrayList<PickerItem> monthItemList = new ArrayList<>();
                monthItemList.add(monthPickerItem);
                monthMap.put(yearPickerItem.getText(), monthItemList);
            }

            yearMonthStr = yearPickerItem.getText() + monthPickerItem.getText();
            if (dayMap.containsKey(yearMonthStr)) {
                dayMap.get(yearMonthStr).add(dayPickerItem);
            } else {
                ArrayList<PickerItem> dayItemList = new ArrayList<>();
                dayItemList.add(dayPickerItem);
                dayMap.put(yearMonthStr, dayItemList);
            }
            // Checked after the day is stored, so the end date itself is listed.
            if (dateKey.equals(maxDateStr)) {
                break;
            }
            // With controlNum 3 the loop breaks at i = 2, after three days.
            if (controlNum > 0) {
                if (i + 1 >= controlNum) {
                    break;
                }
            }
        }
    }

    /**
     * Needs a constructor that got past its checks, and non-null controlStime and controlEtime.
     * START gets a window ending at the control end time, END one starting at the control start
     * time; each is controlNum days long and clamped to the original range.
     */
    public void toggleState() {
        state = state == State.START ? State.END : State.START;
        updateHint();
        controlNum = trafficItem.chooseDateInfo.controlNum;
        long minTime = 0;
        long maxTime = 0;
        switch (state) {
            case START:
                maxTime = trafficItem.controlEtime.value * 1000;
                // With controlNum 3, minTime lands two days before maxTime, giving three listed
                // days.
                minTime = maxTime - 24 * 60 * 60 * 1000L * (controlNum - 1);
                if (minTime < this.minTime) {
                    minTime = this.minTime;
                }
                break;

            case END:
                minTime = trafficItem.controlStime.value * 1000;
                maxTime = minTime + 24 * 60 * 60 * 1000L * (controlNum - 1);
                if (maxTime > this.maxTime) {
                    maxTime = this.maxTime;
                }
                break;
        }
        buildDates(minTime, maxTime);
    }

    private void clearData() {
        years.clear();
        monthMap.clear();
        dayMap.clear();
        timestampMap.clear();
    }

    public ArrayList<PickerItem> getYears() {
        return years;
    }

    public ArrayList<PickerItem> getMonths(String year) {
        return monthMap.get(year);
    }

    public ArrayList<PickerItem> getDays(String yearMonthStr) {
        return dayMap.get(yearMonthStr);
    }

    /**
     * An unknown key gives null from the map, and unboxing that to long throws
     * NullPointerException.
     */
    public long getTimestamp(String timeKey) {
        return timestampMap.get(timeKey);
    }

    public String getHint() {
        return hint;
    }

    public State getState() {
        return state;
    }

    public FiterOrder.TrafficControlItemData getTrafficItem() {
        return trafficItem;
    }
}
