/*
 * Base FrameLayout for a text view that animates open and closed. Subclasses supply the layout and
 * text view ids, both animations and the padding. The constructor hands inflation to a
 * BaseExpandTextViewInflateTask on AsyncTask's thread pool. expand, collapse and setText do
 * nothing until mIsInit is true. mIsExpand tracks the state and setVisibility also resets it. A
 * twelve-space placeholder in mText marks the text as blank, and expand will not open while it is
 * there.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalterio.sdk.safetyguard.R;

/**
 * 可扩展的文本
 */
public abstract class BaseExpandTextView extends FrameLayout {

    /**
     * 收起动画
     */
    private Animation mCollapseAnimation;

    /**
     * 展开动画
     */
    private Animation mExpandAnimation;

    /**
     * 标记是否展开
     */
    private boolean mIsExpand = false;

    /**
     * 文本view
     */
    protected TextView mTextView;

    /**
     * Package-private and never set to true inside this class. It gates expand, collapse and
     * setText.
     */
    boolean mIsInit = false;

    /**
     * Twelve spaces stand for no text. isBlank compares against this exact string, so real text of
     * twelve spaces also counts as blank.
     */
    String mText = "            ";

    public BaseExpandTextView(Context context) {
        this(context, null);
    }

    public BaseExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public abstract int getLayoutResourceId();

    public abstract int getTextViewResourceId();

    public abstract Animation getCollapseAnimation();

    public abstract Animation getExpandAnimation();

    public abstract void setPadding();

    private void inflateLayout() {
        // Runs on a pool thread, so the constructor returns before the inner layout exists.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new BaseExpandTextViewInflateTask(this));
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility sets the flag directly, with no animation: VISIBLE counts as expanded, GONE
        // or INVISIBLE as collapsed.
        if (visibility == View.VISIBLE) {
            mIsExpand = true;
        } else {
            mIsExpand = false;
        }
        super.setVisibility(visibility);
    }

    /**
     * 收起
     */
    public void collapse() {
        if (!mIsInit) {
            return;
        }
        if (mIsExpand) {
            this.mIsExpand = false;
            clearAnimation();
            startCollapseAnimation();
        }
    }

    /**
     * 展开
     */
    public void expand() {
        if (!mIsInit) {
            return;
        }

        if (isBlank()) {
            return;
        }

        if (!mIsExpand) {
            this.mIsExpand = true;
            clearAnimation();
            startExpandAnimation();
        }
    }

    /**
     * 开始收起动画
     */
    private void startCollapseAnimation() {
        // Each animation is fetched from the subclass once and then reused, so its listener is
        // attached only once.
        if (mCollapseAnimation == null) {
            mCollapseAnimation = getCollapseAnimation();
            mCollapseAnimation.setAnimationListener(new BaseExpandTextViewCollapseAnimationListener(this));
        }
        startAnimation(mCollapseAnimation);
    }

    /**
     * 开始展开动画
     */
    private void startExpandAnimation() {
        if (mExpandAnimation == null) {
            mExpandAnimation = getExpandAnimation();
            mExpandAnimation.setAnimationListener(new BaseExpandTextViewExpandAnimationListener(this));
        }
        startAnimation(mExpandAnimation);
    }

    /**
     * 状态是否展开
     *
     * @return 状态
     */
    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * 设置内容
     *
     * @param text 文字内容
     * @param textColor 文字颜色
     */
    public void setText(String text, String textColor) {
        if (!mIsInit) {
            return;
        }
        if (mTextView == null) {
            return;
        }
        //内容全部替换
        if (TextUtils.isEmpty(text)) {
            // Null or empty text is stored as the placeholder, which makes isBlank true and blocks
            // expand.
            text = "            ";
        }
        this.mText = text;
        mTextView.setText(text);
        // Yellow and blue both map to the dark text color and red to the red one; any other value
        // keeps the current color.
        if ("yellow".equals(textColor)) {
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_textdark_color));
        } else if ("red".equals(textColor)) {
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_textred_color));
        } else if ("blue".equals(textColor)) {
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_textdark_color));
        }
    }

    /**
     * 是否是空串
     */
    public boolean isBlank() {
        return "            ".equals(mText);
    }

    /**
     * 获取文字内容
     */
    public String getText() {
        return mText;
    }
}
