/*
 * A three-column picker dialog for day, hour and minute that can begin with a "now" entry.
 * setupViews builds the base views and then wires the header. Depending on the theme's
 * TimePickerMode it shows either a top title bar or a bottom confirm button, and both confirm
 * paths call confirmSelection and then dismiss. buildItems reshapes the day list, shifting past an
 * empty first day and prepending the now row. computeTime maps the selected indexes back to a
 * timestamp, using dayOffset and getNowOffset to undo those shifts.
 */
package timepicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.fiftyninenrmbull_2;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.TimePickerMode;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.peltelin.driver.util.AppUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class PickerLocalGlobalDialog extends BaseTimePickerDialog {

    public String               message;
    public CharSequence         title;
    public CommonPopupTitleBar  titleBar;
    public boolean              nowEnabled;

    /**
     * Called from setupViews after the base views exist, so title and message stored before that
     * point are applied here.
     */
    private void initView(View view) {
        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);
        TextView titleTv = (TextView) view.findViewById(R.id.title_bar2);
        View    rl_root  = view.findViewById(R.id.rl_root);
        View c_title_bar = view.findViewById(R.id.containertitle_bar);
        // The title goes to both the title bar and the second title view, so whichever one the
        // mode shows has it.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleTv.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
                dismiss();
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm2);
        // The mode is read once when the views are set up; the layout does not follow later theme
        // changes.
        TimePickerMode mode = ProductControllerStyleManager.getInstance().getThemeStyle().getTimePickerMode();
        if (mode == TimePickerMode.Global){
            titleBar.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            c_title_bar.setVisibility(View.VISIBLE);
            rl_root.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        }else{
            titleBar.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            c_title_bar.setVisibility(View.GONE);
            rl_root.setBackgroundResource(R.drawable.common_dialog_bg);
        }
        view.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
                dismiss();
            }
        });
        // The left action only dismisses, so cancelling never calls confirmSelection.
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNowEnabled(boolean enabled) {
        nowEnabled = enabled;
    }

    public void setMessage(String message) {
        // Once views exist, a non-empty message is shown at once. Otherwise it is only stored, and
        // initView shows it later only if it is non-empty.
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    public void setTitle(CharSequence title) {
        if (this.titleBar != null && title != null) {
            this.titleBar.setTitle(title.toString());
        } else {
            this.title = title;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        initView(rootView);
    }

    @Override
    public List<PickerNode<PickerItem>> buildItems(List<PickerNode<PickerItem>> nodes) {
        // If the first day has no hour children, the days are rebuilt with one extra day and the
        // first is removed. The list keeps the same length but starts one day later, and dayOffset
        // 1 records that index 0 now means the second day.
        if (!nodes.isEmpty() && (nodes.get(0).pointList == null || nodes.get(0).pointList.isEmpty())) {
            dayOffset = 1;
            setDayCount(timeRange.getDayCount() + 1);
            nodes = createItems();
            nodes.remove(0);
        }
        if (nowEnabled) {
            // The now row gets a single "--" hour holding a single "--" minute, so all three
            // columns have something to show while it is selected.
            List<PickerNode<PickerItem>> minuteNodesWithNow = Collections.singletonList(new PickerNode<PickerItem>(new PickerItem("--")));
            List<PickerNode<PickerItem>> hourNodesWithNow = Collections.singletonList(new PickerNode<>(new PickerItem("--"), minuteNodesWithNow));
            // Inserted at index 0, which is why getNowOffset returns 1 whenever nowEnabled is set.
            nodes.add(0, new PickerNode<>(new PickerItem(getResources().getString(R.string.now)), hourNodesWithNow));
        }
        return nodes;
    }

    @Override
    public int getNowOffset() {
        return nowEnabled ? 1 : 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置三级分类
        PickerConfig.PickerConfigBuilder builder = new PickerConfig.PickerConfigBuilder();
        // Weights 2:1:1 make the day column twice as wide. The day column has an empty label and
        // pattern, while the hour and minute columns only accept digits.
        setPickerConfig(builder.setWeights(2, 1, 1)
                .setLabels("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setPatterns("", "^[0-9]*$", "^[0-9]*$")
                .setPaddings(AppUtils.dpToPx(getContext(), 25), AppUtils.dpToPx(getContext(), 25))
                .build());
    }

    @Override
    public int getPickerId() {
        return R.id.time_picker;
    }

    @Override
    public long computeTime(Calendar calendar, List<PickerItem> itemList, int[] selectedIndex) {
       // Choosing the now row yields 0 instead of a calendar time.
       if (nowEnabled && selectedIndex[0] == 0) {
           return 0;
       }
       // For example, with now enabled, dayOffset 1 and day index 2, the calendar moves 2 + 1 - 1
       // = 2 days; without now or the offset, index 2 also means 2 days.
       calendar.add(Calendar.DAY_OF_MONTH, selectedIndex[0] + dayOffset - getNowOffset());
        // Hour and minute are set only when that column's item exists and passes the
        // fiftyninenrmbull_2.fiftyninebiqhij check. Otherwise the calendar keeps its current
        // value, and seconds and milliseconds are never reset.
        if (itemList.size() > 1 && fiftyninenrmbull_2.fiftyninebiqhij(itemList.get(1).getText())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(itemList.get(1).getText()));
        }
        if (itemList.size() > 2 && fiftyninenrmbull_2.fiftyninebiqhij(itemList.get(2).getText())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(itemList.get(2).getText()));
        }
        return calendar.getTimeInMillis();
    }
}
