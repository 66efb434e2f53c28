/*
 * Computes the choices for a day/hour/minute time picker and decides whether a given instant can
 * be picked. The clock is shifted by timeOffset minutes and rounded up to the next minuteStep by
 * getCurrentTimeMillis. getMinValidTimeMillis then moves that time into the daily window from
 * startHour:startMinute to selectHour:selectMinute, rolling to the next day if today's window has
 * passed. getSelectDayIndex, buildDateItems/addDateItems and isTimeDisabled all build on that
 * earliest time. Every method reads the public fields on each call, so configure them through the
 * setters before building lists or checking times.
 */
package timepicker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import env.AppEnvironment;

/**
 * 日期 时分组件的数据和展示逻辑model
 */
@Deprecated
public class TimePickerModel {
    public static final int HOUR_MAX = 24;
    public static final int HOUR_MIN = 0;
    public static final int HOURS_PER_DAY = 24;

    public static final int DEFAULT_MINUTE_STEP = 10;
    public static final int MINUTE_MIN = 0;
    public static final int MINUTE_MAX = 60;

    public static final int SECOND_MIN = 0;

    /**
     * Must be positive, because roundUp divides by it and buildMinuteItems advances by it.
     */
    public int minuteStep = DEFAULT_MINUTE_STEP;
    public int maxHour = HOUR_MAX;
    public int maxMinute = MINUTE_MAX;
    public int dayCount = 3;
    public int startHour = HOUR_MIN;
    public int startMinute = MINUTE_MIN;
    public int selectMinute = MINUTE_MIN;
    /**
     * HOUR_MAX here makes getSelectCalendar end each day's window at the following midnight, so by
     * default selection runs to the end of the day.
     */
    public int selectHour   = HOUR_MAX;

    /**
     * Minutes added to the system clock before rounding in getCurrentTimeMillis.
     */
    public int timeOffset;
    public boolean allowZeroTime;
    public Locale  locale;

    public TimePickerModel() {
        locale = AppEnvironment.getInstance().getLocaleConfig().getLocale();
    }

    public int getStartHour() {
        return startHour;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    /**
     * Rounds up to a multiple of minuteStep; with step 10, 7 gives 10, 20 stays 20 and 55 gives
     * 60, which callers must treat as the next hour.
     */
    public final int roundUp(int val) {
        int diff = (val % minuteStep);
        int time = val / minuteStep;
        return (diff != 0 ? time + 1 : time) * minuteStep;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * @return List<String> 日期顺序 前天 昨天 今天 明天...
     */
    public List<String> buildDateItems(Resources res, String[] dayItems, boolean is24HourFormat) {
        // The list starts with caller-supplied labels from dayItems, then appends formatted dates
        // from addDateItems; in 12-hour mode the first label is skipped and the copy starts one
        // element earlier.
        ArrayList<String> dateList = new ArrayList<>();

        // 获取初始值位置
        int selectDayIndex = getSelectDayIndex();

        // 展示前天 昨天
        if (is24HourFormat) {
            dateList.add(dayItems[0]);
        }
        // Labels are copied only when the first valid day is one of the first three days from
        // today (index 1 to 3). With 24-hour format and index 2, dayItems[0] is added, then
        // dayItems[2] onward.
        if (selectDayIndex < 4) {
            // index从0开始 i=0是开关参数
            int index = is24HourFormat ?  selectDayIndex : selectDayIndex - 1;
            for (int i = index; i < dayItems.length; i++) {
                String day = dayItems[i];
                dateList.add(day);
            }
        }

        if (selectDayIndex == -1) {
            // can't not select valid date
            return null;
        }
        // addDateItems appends or trims entries so that the total matches dayCount relative to the
        // labels already added.
        addDateItems(res, dateList, selectDayIndex);

        return dateList;
    }

    /**
     * @return List<String> 小时顺序 0 1 2 ... 23
     */
    public List<String> buildHourItems(int oldIndex) {
        ArrayList<String> hourList = new ArrayList<>();

        // The lower bound is the later of startHour and oldIndex, so a caller can start the hour
        // list after an hour already passed. With startHour 8, oldIndex 10 and selectHour 24 the
        // list is "10" to "23". It is empty when start is not below end.
        int startHour = Math.max(this.startHour, oldIndex);
        int endHour = selectHour == maxHour ? maxHour : selectHour;

        for (int i = startHour; i < endHour; i++) {
            String hour = String.valueOf(i);
            hourList.add(hour);
        }

        return hourList;
    }

    /**
     * @return List<String> 分钟顺序 00 10 20 ... 50
     */
    public List<String> buildMinuteItems(int originalIndex) {
        ArrayList<String> minuteList = new ArrayList<>();

        // 小时回滚 分钟顺延
        int startMinute = roundUp(originalIndex);
        // The first minute is originalIndex rounded up to the step, and the list stops below
        // maxMinute; with step 10, 23 gives 30, 40, 50, and 55 gives an empty list.
        for (int i = startMinute; i < maxMinute; i+=minuteStep) {
            String minute = String.valueOf(i);
            // Only zero is padded, which is enough for steps whose other multiples have two
            // digits.
            if (i == 0) {
                minute = "00";
            }
            minuteList.add(minute);
        }
        return minuteList;
    }

    public int getSelectMinute() {
        return selectMinute;
    }

    @SuppressLint("StringFormatMatches")
    public static String formatDate(Resources res, Calendar calendar, Locale locale,
                                    boolean forceShowDate) {
        // Builds the text from the short month name and the day of the month, plus either the
        // weekday or the "today" string.
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, locale);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // use abbreviation (e.g. Tue, Wed) for the US locale
        String weekDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                (locale == Locale.US ? Calendar.SHORT_FORMAT : Calendar.LONG_FORMAT), locale);

        String dateAlias = res.getString(R.string.today);

        // With forceShowDate the "today" alias replaces the weekday.
        String dateStr = forceShowDate ? dateAlias : weekDay;
        return String.format(locale,
                res.getString(R.string.time_picker_date_format, month, day, dateStr));
    }

    // 是否为禁用区
    public boolean isTimeDisabled(long timeInMillis) {
        // 当允许0点时
        if (allowZeroTime && timeInMillis == 0) {
            // A zero time is a special "no time" value that passes when allowZeroTime is set,
            // before any range check.
            return false;
        }

        long min = getMinValidTimeMillis();
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(timeInMillis);

        // 小于最小时间不可选
        if (timeInMillis < min) {
            // Anything earlier than the first valid rounded time is disabled.
            return true;
        }

        // 最大可选区域
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(min);
        if (dayCount > 1) {
            // The last allowed day is dayCount - 1 days after the first valid day (SECOND_MIN is
            // 0). With dayCount 3, first valid time today 14:00 and window end 22:00, the limit is
            // two days later at 22:00.
            maxCalendar.add(Calendar.DATE, dayCount - SECOND_MIN - 1);
        }
        if (timeInMillis > getSelectCalendar(maxCalendar.getTimeInMillis()).getTimeInMillis()) {
            return true;
        }

        // 开始时间
        Calendar startCalendar = getStartCalendar(timeInMillis);

        // 晚于结束时间
        boolean isAfterStart = selectCalendar.after(getSelectCalendar(timeInMillis));
        // 早于开始时间
        boolean isBeforeNow = selectCalendar.before(startCalendar);
        // Beyond the overall range, each day also has its own window: a time after that day's
        // window end, or before its start, is disabled.
        if (isAfterStart || isBeforeNow) {
            return true;
        }

        return false;
    }

    /**
     * 返回开始计算的日期
     */
    public final Calendar getStartCalendar(long timeInMillis) {
        // Keeps the date and the seconds of the input and replaces only hour and minute with the
        // window start.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(timeInMillis);
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startCalendar.set(Calendar.MINUTE, startMinute);
        return startCalendar;
    }

    /**
     * 返回结束计算的日期
     */
    public final Calendar getSelectCalendar(long timeMillis) {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(timeMillis);
        // hour为24点 则加一天分钟取零点
        if (selectHour == maxHour) {
            selectCalendar.add(Calendar.DATE, 1);
            selectCalendar.set(Calendar.HOUR_OF_DAY, HOUR_MIN );
            selectCalendar.set(Calendar.MINUTE, MINUTE_MIN);
        } else {
            selectCalendar.set(Calendar.HOUR_OF_DAY, selectHour);
            selectCalendar.set(Calendar.MINUTE, selectMinute);
        }
        return selectCalendar;
    }

    // 返回开始选择的index
    public int getSelectDayIndex() {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(getMinValidTimeMillis());

        // Walks forward from today for up to 100 days, comparing only the day of the month. The
        // index is 1 for today and 2 for tomorrow, and -1 if nothing matches.
        int selectIndex = 1;
        Calendar iterateCalendar = Calendar.getInstance();
        for (int i = 0, len = 100; i < len; i++, selectIndex++, iterateCalendar.add(Calendar.DATE, 1)) {
            if (iterateCalendar.get(Calendar.DAY_OF_MONTH) == selectCalendar.get(Calendar.DAY_OF_MONTH)) {
                return selectIndex;
            }
        }
        return -1;
    }

    // 加上日期后续计算
    public final void addDateItems(Resources res, ArrayList<String> dateList, int selectDayIndex) {
        int offset;
        int addCount;
        // When dateItems labels were already copied, formatted dates begin three days ahead. The
        // count is reduced by the days those labels cover; for index 2 and dayCount 3, one date is
        // added for today + 3.
        if (selectDayIndex < 4) {
            offset = 3;
            addCount = dayCount - (4 - selectDayIndex);
        } else {
            // Otherwise formatting begins at the first valid day (today + index - 1) and adds
            // dayCount dates.
            offset = selectDayIndex - 1;
            addCount = dayCount;
        }
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.add(Calendar.DATE, offset);
        int dayCount = addCount;
        for (int i = 0; i < dayCount; i++) {
            boolean forceShowDate = false;
            String dateItem = formatDate(res, dayCalendar, locale, forceShowDate);
            dateList.add(dateItem);
            dayCalendar.add(Calendar.DATE, 1);
        }

        // 如果dayCount < 0,需要将逻辑补上
        if (dayCount < 0) {
            // A negative count adds nothing and instead drops that many trailing labels; for index
            // 1 and dayCount 1 the count is -2, so the last two entries go.
            int compensate = dayCount * -1;
            while (compensate-- > 0) {
                int lastIndex = dateList.size() - 1;
                if (lastIndex >= 0) {
                    dateList.remove(lastIndex);
                }
            }

        }
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getSelectHour() {
        return selectHour;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setSelectHour(int selectHour) {
        this.selectHour = selectHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setSelectMinute(int selectMinute) {
        this.selectMinute = selectMinute;
    }

    public void setAllowZeroTime(boolean allowZeroTime) {
        this.allowZeroTime = allowZeroTime;
    }

    /**
     * 获取当前可选的最早时间
     * @return 毫秒
     */
    public long getMinValidTimeMillis() {
        // Uses the offset, step-rounded time, so the seconds and milliseconds are already zero.
        long currentTimeMillis = this.getCurrentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        Calendar startCalendar = getStartCalendar(currentTimeMillis);

        // 已过今天的结束时间 顺延到次日开始时间
        if (calendar.compareTo(getSelectCalendar(currentTimeMillis)) >= 0) {
            // At or past today's window end, the earliest time becomes tomorrow at the window
            // start; with window 8:00-22:00 and rounded now 23:10, that is tomorrow 8:00.
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, this.startMinute);
            return calendar.getTimeInMillis();
        } else if (calendar.compareTo(startCalendar) < 0) {
            // Before today's window start the earliest time is moved forward to the start on the
            // same day.
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, this.startMinute);
            return calendar.getTimeInMillis();
        }

        // Inside the window the rounded current time itself is the earliest choice.
        return currentTimeMillis;
    }

    // 当前时间加偏移 分钟按步长向上取整 second为0
    public final long getCurrentTimeMillis() {
        // The offset is in minutes and is converted to milliseconds.
        long currentMillis = System.currentTimeMillis() + timeOffset * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        calendar.set(Calendar.SECOND, SECOND_MIN);
        calendar.set(Calendar.MILLISECOND, 0);

        int before = calendar.get(Calendar.MINUTE);
        int after = roundUp(before);
        // Rounding up can reach 60. For example, 14:53 with step 10 becomes 15:00 rather than
        // setting minute 60; 14:47:33 becomes 14:50:00.
        if (after == maxMinute) { // push to next hour
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, after);
        }

        return calendar.getTimeInMillis();
    }
}
