/*
 * A dialog with a single scroll wheel of string items, a title bar and labels before and after the
 * wheel. Values given before the view exists are kept in fields and applied by initView when
 * BaseDialog calls onBindView. Setters called later write straight into the bound views. The right
 * title-bar button reports the wheel's current index to the select listener and dismisses. The
 * left button runs the optional left listener and dismisses, and a click on the root view also
 * dismisses.
 */
package timepicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.List;

import ui.wheel.BaseDialog;

@Deprecated
public class WheelPickerDialog extends BaseDialog {

    public List<String>       items;
    public String             title;
    public String             message;
    public String             prefix;
    public String             suffix;
    public int                selectedIndex = 0;

    public TextView           prefixView;
    public TextView           suffixView;
    public Wheel              wheel;
    public CommonPopupTitleBar titleBar;
    public OnSelectListener   selectListener;
    public View.OnClickListener  leftListener;

    public interface OnSelectListener {
        void onSelect(int index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.time_picker_data_str;
    }

    @Override
    public void onBindView() {
        initView(rootView);
    }

    private void initView(final View rootView) {
        // Clicks that no child view consumes fall through to the root view and close the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        titleBar = (CommonPopupTitleBar)rootView.findViewById(R.id.title_bar);
        // Title is applied when non-null, but the message is shown only when both title and
        // message are non-empty.
        if (title != null) {
            titleBar.setTitle(title);
        }

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        // The optional listener runs before dismiss, so it sees the dialog still showing.
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dismiss();
            }
        });
        titleBar.setRight(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (selectListener != null) {
                    // The index is read from the wheel at click time, not from the selectedIndex
                    // field.
                    selectListener.onSelect(getSelectedIndex());
                }
                dismiss();
            }
        });

        int prefix_tv = R.id.prefix_tv;
        int suffix_tv = R.id.suffix_tv;
        prefixView = (TextView)rootView.findViewById(prefix_tv);
        suffixView = (TextView)rootView.findViewById(suffix_tv);
        // Prefix and suffix labels are filled from the fields set before binding; a null value
        // gives an empty label.
        prefixView.setText(prefix);
        suffixView.setText(suffix);
        wheel = (Wheel) rootView.findViewById(R.id.wheel_simple);
        wheel.setData(items);
        wheel.setSelectedIndex(selectedIndex);

        prefixView = (TextView)rootView.findViewById(prefix_tv);
        suffixView = (TextView)rootView.findViewById(suffix_tv);
    }

    public int getSelectedIndex() {
        // Before the view is bound there is no wheel, so 0 is returned whatever selectedIndex was
        // set to.
        return wheel != null ? wheel.getSelectedIndex() : 0;
    }

    public void setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Keeps the list for a later bind and also refreshes an already bound wheel.
        if (wheel != null) {
            wheel.setData(items);
        }
    }

    public void setMessage(String message) {
        // After binding, a non-empty message goes to the title bar without updating the field. An
        // empty one, or any message before binding, is only stored and shown at bind time if a
        // title is also present.
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    public void setTitle(String title) {
        // Same rule as setMessage: a bound, non-empty title goes straight to the title bar,
        // otherwise it is kept for initView.
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            this.title = title;
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        if (prefixView != null) {
            prefixView.setText(prefix);
        }
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        if (suffixView != null) {
            suffixView.setText(suffix);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // Stored for the next bind and applied to a bound wheel immediately.
        this.selectedIndex = selectedIndex;
        if (wheel != null) {
            wheel.setSelectedIndex(selectedIndex);
        }
    }
}
