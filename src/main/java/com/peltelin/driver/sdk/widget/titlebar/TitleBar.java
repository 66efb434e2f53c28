/*
 * Builds a title bar from an inflated layout with left, middle and right slots. Each slot holds a
 * single child that can be swapped out. The setTitle overloads fill the slots with reusable
 * default views and route click listeners to the slot containers. Slots without content are
 * hidden: the left and right slots use INVISIBLE, so they keep their space, while the replace
 * methods use GONE. In debuggable builds, a debug text line shows any debug info that is
 * available.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.DebugInfoApi;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;

public class TitleBar extends RelativeLayout {

    private View mBottomLine;

    private RelativeLayout mMainLayout;
    private ImageView mGradientShadowImg;

    private LinearLayout mLayoutTopLeft;
    private LinearLayout mLayoutTopMiddle;
    private LinearLayout mLayoutTopRight;

    private TextView mTxtDebug;

    private DefaultTitleLeftView mDefaultTitleLeftView;
    private DefaultTitleMiddleView mDefaultTitleMidTextView;
    private DefaultTitleRightView mDefaultTitleRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so all view fields are set before any public method is called.
     */
    private void init(Context context) {
        inflate(context, R.layout.sparrow_sdk_titlebar, this);

        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mGradientShadowImg = (ImageView) findViewById(R.id.gradient_shadow_img);

        mLayoutTopLeft = (LinearLayout) findViewById(R.id.layout_top_back);
        mLayoutTopMiddle = (LinearLayout) findViewById(R.id.layout_top_middle);
        mLayoutTopRight = (LinearLayout) findViewById(R.id.layout_top_right);

        mDefaultTitleLeftView = new DefaultTitleLeftView(context);
        mDefaultTitleMidTextView = new DefaultTitleMiddleView(context);
        mDefaultTitleRightView = new DefaultTitleRightView(context);

        mTxtDebug = (TextView)findViewById(R.id.txt_debug);
        // The debug line stays at its layout default unless the app is debuggable and there is
        // non-empty debug info.
        if (DriverApplication.getInstance().isDebuggable()) {
            String debugStr = DebugInfoApi.getInstance().getDebugInfo();
            if (!TextUtils.isEmpty(debugStr)) {
                mTxtDebug.setText(debugStr);
                mTxtDebug.setVisibility(View.VISIBLE);
            }
        }

        mBottomLine = findViewById(R.id.title_line);
    }

    public String getTitle(){
        // Reads the default middle view, not whatever a replaceMiddleView call put in the slot.
        return mDefaultTitleMidTextView.getText();
    }

    public void setTitleHasBack(String title, OnClickListener backListener) {
        setTitle(title, backListener, null, null);
    }

    public void setTitleHasBack(int titleResId, OnClickListener backListener) {
        // Passing 0 for the right text gives a null string, so the right slot is hidden.
        setTitle(titleResId, backListener, 0, null);
    }

    public void setTitleName(int titleResId) {
        Context context = getContext();
        // A resource id of 0 gives a null title, which hides the middle slot.
        String title = titleResId != 0 ? context.getString(titleResId) : null;
        setTitleName(title);
    }

    public void setTitleName(String title) {
        setTitle(title, null, null);
    }

    public void setTitle(String title, View leftView, View rightView){
        if(TextUtils.isEmpty(title)) {
            mLayoutTopMiddle.setVisibility(View.GONE);
        } else {
            mDefaultTitleMidTextView.setText(title);
            replaceView(mLayoutTopMiddle, mDefaultTitleMidTextView);
        }

        // A null view leaves that slot as it is. This differs from replaceLeftView(null), which
        // hides the slot.
        if(leftView != null) {
            replaceLeftView(leftView);
        }
        if(rightView != null) {
            replaceRightView(rightView);
        }
    }

    public void setTitle(int titleResId,OnClickListener backListener, int rightTxtResId, OnClickListener rightListener) {
        Context context = getContext();

        String title = titleResId != 0 ? context.getString(titleResId) : null;
        String rightTxt = rightTxtResId != 0 ? context.getString(rightTxtResId) : null;

        setTitle(title,backListener,rightTxt,rightListener);
    }

    public void setTitle(String title,OnClickListener backListener,String rightTxtString, OnClickListener rightListener){
        if(TextUtils.isEmpty(title)) {
            mLayoutTopMiddle.setVisibility(View.GONE);
        } else {
            mDefaultTitleMidTextView.setText(title);
            replaceView(mLayoutTopMiddle, mDefaultTitleMidTextView);
        }

        // The listener goes on the container, so a tap anywhere in the left slot triggers back.
        if(backListener != null) {
            mLayoutTopLeft.setOnClickListener(backListener);
            replaceView(mLayoutTopLeft, mDefaultTitleLeftView);
        } else {
            // INVISIBLE keeps the slot's width in the layout, where GONE would give it up.
            mLayoutTopLeft.setVisibility(INVISIBLE);
        }

        // The right slot needs both a non-empty text and a listener. If either is missing, it is
        // hidden.
        if(TextUtils.isEmpty(rightTxtString) || rightListener == null) {
            mLayoutTopRight.setVisibility(INVISIBLE);
        }else{
            mDefaultTitleRightView.setText(rightTxtString);
            mLayoutTopRight.setOnClickListener(rightListener);
            replaceView(mLayoutTopRight, mDefaultTitleRightView);
        }
    }

    @SuppressLint("NewApi")
    public void setTitleBackground(int[] colors) {
        try {
            // With RIGHT_LEFT, the first color is drawn at the right edge and the last at the
            // left.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            mMainLayout.setBackground(drawable);
            // Only reached when the background is set, so an exception leaves the shadow image as
            // it was.
            mGradientShadowImg.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceLeftView(View view) {
        if(view == null) {
            mLayoutTopLeft.setVisibility(GONE);
        } else {
            replaceView(mLayoutTopLeft, view);
        }
    }

    public void replaceMiddleView(View view) {
        if(view == null) {
            mLayoutTopMiddle.setVisibility(GONE);
        } else {
            replaceView(mLayoutTopMiddle, view);
        }
    }

    public void replaceRightView(View view) {
        if(view == null) {
            mLayoutTopRight.setVisibility(GONE);
        } else {
            replaceView(mLayoutTopRight, view);
        }
    }

    /**
     * Clears the old children first, so each slot holds one view and the default views can be
     * added again. The child is sized wrap-content by match-parent and the slot is made visible. A
     * null argument does nothing.
     */
    private void replaceView(LinearLayout linearLayout, View view) {
        if(view == null || linearLayout == null){
            return;
        }
        linearLayout.removeAllViews();
        linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setVisibility(VISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        if(null != mLayoutTopLeft) {
            if(visible) {
                mLayoutTopLeft.setVisibility(VISIBLE);
            } else {
                mLayoutTopLeft.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
