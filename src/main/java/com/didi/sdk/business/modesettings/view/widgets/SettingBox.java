/*
 * A content box that inflates a layout holding a text view and a close icon. It passes text and
 * color through to the text view and keeps separate click listeners for the whole box and for the
 * icon alone.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * 设置界面，内容框
 */
public class SettingBox extends RelativeLayout {

    private KfTextView textView;
    private ImageView closeIcon;

    public SettingBox(Context context) {
        super(context);
        initView(context);
    }

    public SettingBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.layout_setting_box, this);
        textView = (KfTextView) rootView.findViewById(R.id.setBox_tv);
        closeIcon = (ImageView) rootView.findViewById(R.id.settingBox_close_img);
    }

    public void setText(String content) {
        textView.setText(content);
    }

    /**
     * Expects a resolved color value, not a resource id; LimitDateView passes the result of
     * getColor.
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Attached to the box itself, so a tap anywhere on it fires this listener.
     */
    public void setClickListener(OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    /**
     * Setting a listener makes the icon clickable, so a tap on the icon is consumed by it and does
     * not reach the box's listener.
     */
    public void setCloseClickListener(OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }
}
