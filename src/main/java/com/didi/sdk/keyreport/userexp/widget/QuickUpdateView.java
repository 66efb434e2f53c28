/*
 * Builds three tag TextViews in code, in the order help, boast, update, so their click positions
 * are 0, 1 and 2. A click first stores the tag's text in the static PICKED map under the event
 * type last passed to lookupText, then calls the listener. commit shows the whole view in a
 * full-width PopupWindow at the bottom of the activity window, and reset dismisses it. Because the
 * map is static, picks outlive the view and are shared by every instance.
 */
package com.didi.sdk.keyreport.userexp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The quick comments of an event's panel: a row of tags (ask for help, praise, an update on the
 * event) that the comment button opens at the bottom of the page. Each tag holds its kind under
 * R.id.fl_item_type. The text the driver picked last for an event type (the key the panel looks
 * it up by) stays for the next event of that type, on the update tag.
 */
public class QuickUpdateView extends LinearLayout {

    public static final String TYPE_HELP = "help";
    public static final String TYPE_BOAST = "boast";
    public static final String TYPE_UPDATE = "update";

    /** The text picked last for each event type, for the app's run. */
    private static final Map<String, String> PICKED = new HashMap<>();

    public interface OnTagItemClickListener {
        void onItemClick(View view, int position);
    }

    private final TextView updateTag;
    private OnTagItemClickListener listener;
    private PopupWindow popup;
    /**
     * Set only by lookupText; while it is null, clicks are not remembered.
     */
    private String eventType;

    public QuickUpdateView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(16, 16, 16, 16);
        setBackgroundColor(CommonUtil.isNightMode() ? Color.parseColor("#091421") : Color.WHITE);
        addTag(TYPE_HELP, context.getString(R.string.report_exp_tag_help));
        addTag(TYPE_BOAST, context.getString(R.string.report_exp_tag_boast));
        updateTag = addTag(TYPE_UPDATE, context.getString(R.string.report_exp_tag_update));
    }

    private TextView addTag(String type, String text) {
        // Taken before addView, so the first tag gets 0, the second 1, and so on.
        final int position = getChildCount();
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setPadding(24, 12, 24, 12);
        tag.setTextColor(CommonUtil.isNightMode() ? Color.parseColor("#AEB6BE") : Color.parseColor("#333333"));
        tag.setTag(R.id.fl_item_type, type);
        tag.setOnClickListener(v -> {
            if (eventType != null) {
                // Stores the text the tag shows now, so after updateText the update tag's current
                // label is what gets kept.
                PICKED.put(eventType, ((TextView) v).getText().toString());
            }
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        addView(tag);
        return tag;
    }

    public void setOnTagItemClick(OnTagItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the tags at the bottom of the page that the view was made for. */
    public void commit() {
        // Needs an Activity context to reach its window, and skips a finishing activity so nothing
        // shows on a closing window.
        if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (popup == null) {
            // Created once and reused by later commits.
            popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // This guard keeps a repeated commit from showing the same popup twice.
        if (!popup.isShowing()) {
            View root = ((Activity) getContext()).getWindow().getDecorView();
            popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Closes the tags. */
    public void reset() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** The text picked last for an event type, or null; a pick now is kept for this type. */
    public String lookupText(String type) {
        // As a side effect, the type becomes the key for later clicks, so call this before the
        // driver can pick.
        eventType = type;
        return PICKED.get(type);
    }

    /** The comment key of the event now, and the text its update tag shows (the default without one). */
    public void updateText(String key, String text) {
        // A null or empty text restores the default update label.
        updateTag.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.report_exp_tag_update) : text);
    }
}
