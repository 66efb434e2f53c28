/*
 * Shows a title bar above a wheel of strings; the caller configures it through setters, and
 * initView copies the items, title, message, button texts and initial index into the views once.
 * Items can be plain strings, strings with a prefix and suffix added only for display, or texts
 * from an ItemAdapter. The left button runs leftListener and dismisses; the right button runs
 * rightListener, reports the selected index and its underlying value to OnResultListener, then
 * dismisses. The listeners are read at click time, so they may be set after the view is built.
 */
package ui.wheel;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部titlebar + 滚轮的弹层，使用者可以结合titlebar设计自己的弹层，和wheel一起使用。
 */
public class WheelPopupDialog extends BaseDialog {
    public Wheel wheel;

    public CommonPopupTitleBar titleBar;

    /**
     * Receives the confirmed choice from the right button; the value is the adapter item when an
     * adapter is set, otherwise the raw source string.
     */
    public OnResultListener listener;

    // 原始数据
    public List<String> sourceItems;
    // 拼接前后缀后用于展示的数据
    public List<String> items;

    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    public String title;
    public String message;
    public String leftText;
    public String rightText;
    /**
     * When set, it wins over sourceItems for the value passed to listener.
     */
    public ItemAdapter adapter;

    /**
     * -1 means no initial selection; an index outside sourceItems is ignored by restoreSelection.
     */
    public int initialIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.simple_wheel_popup;
    }

    @Override
    public void initView() {
        wheel = contentView.findViewById(R.id.wheel_simple);
        // The wheel shows items, which may carry affixes, while results come from sourceItems or
        // the adapter at the same index.
        wheel.setData(items);
        restoreSelection();
        titleBar = (CommonPopupTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        wheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int index) {
                // Sets the description to the displayed text and sends a hover-enter event so
                // accessibility services pick up the new value.
                wheel.setContentDescription(wheel.getSelectedValue());
                wheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                // Dismisses whether or not a left listener was set, after it has run.
                dismiss();
            }
        });

        if (!StringUtil.isEmpty(leftText)) {
            titleBar.setLeftText(leftText);
        }
        if (!StringUtil.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                if (listener != null) {
                    // The same index fits both lists, since affixed items keep the order and size
                    // of the source list.
                    int selIndex = wheel.getSelectedIndex();
                    if (adapter != null) {
                        // With neither an adapter nor sourceItems, listener is not called, but the
                        // dialog still closes.
                        listener.onResult(selIndex, adapter.getItem(selIndex));
                    } else if (sourceItems != null) {
                        listener.onResult(selIndex, sourceItems.get(selIndex));
                    }
                }
                dismiss();
            }
        });
    }

    public final int getValidInitialIndex() {
        // items和initialIndex有效
        if (sourceItems != null && initialIndex >= 0 && initialIndex < sourceItems.size()) {
            return initialIndex;
        }
        return -1;
    }

    /**
     * 恢复初始选中项
     */
    private void restoreSelection() {
        // Example: three items with initialIndex 3 give -1, so the wheel keeps its default
        // selection.
        if (getValidInitialIndex() > -1 && wheel != null) {
            wheel.setSelectedIndex(initialIndex);
        }
    }

    /**
     * 获取选择项的index
     * @return 选中的滚轮数据的Index
     */
    public int getSelectedIndex2() {
        if (wheel != null) {
            // With a wheel, its live selection wins over initialIndex.
            return wheel.getSelectedIndex();
        }
        // 没有滚轮的情况，返回上次传递的initialIndex
        return initialIndex > -1 ? initialIndex : 0;
    }

    /**
     * 获取选择项的item内容。
     */
    public String getSelectedItem() {
        // Returns the raw source string, without prefix or suffix; after setAdapter this is the
        // item text.
        return sourceItems.get(getSelectedIndex2());
    }

    public CommonPopupTitleBar getTitleBar() {
        return titleBar;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setItems(@NonNull List<String> items) {
        // Display and result lists are the same object here.
        this.sourceItems = items;
        this.items = items;
    }

    public void setItemsWithAffixes(@NonNull List<String> items, String prefix, String suffix) {
        this.sourceItems = items;
        // No copy is made when both affixes are empty; otherwise a null affix counts as empty.
        // Example: items 1 and 2 with suffix " min" display "1 min" and "2 min" but report "1" and
        // "2".
        if (StringUtil.isEmpty(prefix) && StringUtil.isEmpty(suffix)) {
            this.items = items;
        } else if (items != null) {
            this.items = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                this.items.add(i, (prefix != null ? prefix : "") + items.get(i) + (suffix != null ? suffix : ""));
            }
        }

    }

    public void setAdapter(@NonNull ItemAdapter adapter) {
        this.adapter = adapter;
        // Texts are read once here; sourceItems then holds these texts, while the result value
        // comes from adapter.getItem.
        int count = adapter.getCount();
        List<String> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(i, adapter.getItemText(i));
        }
        this.setItems(items);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 点击右按钮事件回调接口
     */
    public interface OnResultListener {
        /**
         * obj is the adapter's item at index, or the source string at index when no adapter is
         * set.
         */
        void onResult(int index, Object obj);
    }

    /**
     * 定义items的接口
     */
    public interface ItemAdapter {
        int getCount();
        String getItemText(int index);
        Object getItem(int index);
    }
}
