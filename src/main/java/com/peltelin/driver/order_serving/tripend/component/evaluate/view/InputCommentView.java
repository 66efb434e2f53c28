/*
 * Builds a comment box out of an inflated layout that holds an edit text and a character-count
 * label. Each constructor runs initViews, which creates the layout listener before any attach.
 * From attach to detach the listener watches the window's decor view and infers whether the soft
 * keyboard is showing. It then switches between the compact and expanded styles. The text watcher
 * counts characters, caps newlines, updates the counter and forwards the text to the content
 * listener.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

/**
 * 输入评论样式
 */
public class InputCommentView extends FrameLayout implements TextWatcher {

    /**
     * 压缩模式，即默认的，在收起的状态下的样式
     */
    public static final int MODE_COMPACT = 1;

    /**
     * 展开模式，即有键盘输入的样式
     */
    public static final int MODE_EXPANDED = 2;

    /**
     * 无模式
     */
    public static final int MODE_NONE = 0;

    /**
     * 最大可显示的行数
     */
    public static final int MAX_VISIBLE_LINES = 3;

    /**
     * 可容纳的最大行数
     */
    public static final int MAX_LINES = 3;

    /**
     * Only shown in the counter label and as the cutoff in afterTextChanged; this class sets no
     * input filter that stops longer text.
     */
    public static final int MAX_LENGTH = 100;

    /**
     * 键盘输入高度阈值，小于这个值的页面高度视为隐藏软键盘
     */
    public static final int KEYBOARD_HEIGHT_THRESHOLD = 400;

    /**
     * Told only when the keyboard appears; nothing is sent when it hides.
     */
    public LayoutChangeListener keyboardListener;

    public OnContentChangeListener contentListener;

    /**
     * Built in initViews, registered on the decor view in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    public View.OnLayoutChangeListener windowLayoutListener;


    /**
     * 输入框
     */
    public EvaluateEditText editText;

    /**
     * 提示字数
     */
    public TextView limitView;

    /**
     * 默认模式
     */
    public final int defaultMode = MODE_COMPACT;

    /**
     * record text count
     */
    public int textLength = 0;

    public InputCommentView(Context context) {
        super(context);
        initViews();
    }

    public InputCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hh_main_view_input_evaluate, this);
        editText = findViewById(R.id.dialog_evaluate_edittext);
        editText.addTextChangedListener(this);

        limitView = findViewById(R.id.dialog_evaluate_limit);
        // Sets the starting counter by hand, because afterTextChanged only runs once the text
        // changes.
        limitView.setText("0/100");

        windowLayoutListener = new View.OnLayoutChangeListener() {

            // Remembers the last applied state (0 at start, 2 expanded, 1 collapsed), so each
            // branch runs once per keyboard change rather than on every layout pass.
            public int layoutState = 0;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                int oldRight, int oldBottom) {
                if (layoutState != 2 && checkKeyboardVisible(editText)) {
                    // 展开
                    layoutState = 2;
                    setInputViewStyle(MODE_EXPANDED);
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardShown();
                    }
                } else if (layoutState != 1 && !checkKeyboardVisible(editText)) {
                    // 收起
                    layoutState = 1;
                    // Dropping focus on collapse lets isFocused report false once the keyboard is
                    // gone.
                    editText.clearFocus();
                    // The box keeps the expanded style while it holds text, so the typed comment
                    // stays fully visible.
                    if (textLength == 0) {
                        // only when no content set inputView style to compact
                        setInputViewStyle(MODE_COMPACT);
                    }
                    // no need to notify
                }
            }
        };
    }

    /**
     * whether keyboard is show
     * @return true if show
     */
    public final boolean checkKeyboardVisible(View rootView) {
        // Casts the context to Activity, so the view must be created with an Activity context or
        // this throws ClassCastException.
        final View decorView = ((Activity)getContext()).getWindow().getDecorView();
        int decorViewHeight = decorView.getRootView().getHeight();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // The gap between the root height and the bottom of the visible frame is the space the
        // keyboard covers. For example, a root height of 2340 and a visible bottom of 1500 give
        // 840, which is above 400, so the keyboard counts as visible.
        int heightDiff = decorViewHeight - r.bottom;

        return heightDiff > KEYBOARD_HEIGHT_THRESHOLD;
    }

    /**
     * 设置样式
     * @param mode 控制模式
     */
    private void setInputViewStyle(int mode) {
        // Every value starts at zero, so MODE_NONE, or any unknown mode, clears the bottom
        // padding, minimum height, counter gravity and counter padding.
        int paddingBottom = 0;
        int minimumWidth = 0;
        int minimumHeight = 0;
        int editTextGravity = 0;
        int limitViewPadding = 0;
        switch (mode) {
            case MODE_COMPACT:
                // case one:默认的压缩模式
                paddingBottom = getDimensionSize(R.dimen._10_dp);
                editTextGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case MODE_EXPANDED:
                // case two:预留足够的空间用于键盘展示
                paddingBottom = getDimensionSize(R.dimen._25_dp);
                minimumHeight = getDimensionSize(R.dimen._50_dp);
                editTextGravity = Gravity.BOTTOM | Gravity.RIGHT;
                limitViewPadding = getDimensionSize(R.dimen._7_dp);
                break;
            case MODE_NONE:
                break;
        }

        // 1、setting editText'style
        editText.setMinimumWidth(minimumWidth);
        editText.setMinimumHeight(minimumHeight);
        editText.setPadding(getDimensionSize(R.dimen._32_dp),getDimensionSize(R.dimen._10_dp),
                getDimensionSize(R.dimen._12_dp), paddingBottom);
        // 2、setting limitView'style
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = editTextGravity;
        limitView.setLayoutParams(layoutParams);
        limitView.setPadding(0,0,getDimensionSize(R.dimen._12_dp),limitViewPadding);
    }

    public final int getDimensionSize(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public final int getLimitedLineCount() {
        int lineCount = editText.getLineCount();
        // Caps the line count at MAX_VISIBLE_LINES; five lines give 3, two lines give 2.
        return lineCount >= MAX_VISIBLE_LINES ? MAX_VISIBLE_LINES : lineCount;
    }

    public final void limitMaxLines() {
        int maxLines = Math.max(getLimitedLineCount(), MAX_LINES);
        if (maxLines != 1) {
            editText.setMaxLines(MAX_LINES);
        }
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    private View getDecorView() {
        return ((Activity)getContext()).getWindow().getDecorView();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
    }

    @Override
    public boolean isFocused() {
        if (editText != null) {
            return editText.isFocused();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getDecorView().addOnLayoutChangeListener(windowLayoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windowLayoutListener != null) {
            getDecorView().removeOnLayoutChangeListener(windowLayoutListener);
        }
    }

    public void setText(@Nullable String content) {
        editText.setText(content);
    }

    public String getText() {
        // Trimmed, so a comment made only of spaces or newlines comes back empty even though
        // textLength is nonzero.
        return editText.getText().toString().trim();
    }

    /**
     * 设置布局改变的监听
     *
     * @param listener 监听器
     */
    public void setLayoutChangeListener(LayoutChangeListener listener) {
        keyboardListener = listener;
    }

    /**
     * 注册数据更新监听器
     * @param listener 监听器
     */
    public void setOnContentChangeListener(OnContentChangeListener listener) {
        contentListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts newline characters, so n newlines mean n + 1 lines of text.
        int count = 0;
        for (int i = 0;i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                count++;
            }
        }

        // Stored before any deletion below.
        textLength = s.length();

        if (count > MAX_LINES) {
            // Removes the final character, whatever it is, when there are more than MAX_LINES
            // newlines. Editing the Editable here makes Android call this watcher again with the
            // shortened text.
            s.delete(s.length() -1, s.length());
        }

        if (s.length() <= MAX_LENGTH) {
            limitMaxLines();
        }

        // Shows the current length over MAX_LENGTH, such as "42/100". The length is untrimmed, so
        // it can differ from the length of getText().
        limitView.setText(s.length() + "/" + MAX_LENGTH);

        if (contentListener != null) {
            contentListener.onContentChanged(s.toString());
        }
    }

    /**
     * 视图显示切换监听类
     */
    public interface LayoutChangeListener {
        /**
         * 键盘弹出时触发
         */
        void onKeyboardShown();
    }

    /**
     * 内容更新监听类
     */
    public interface OnContentChangeListener {
        /**
         * 内容更新回调
         * @param content 内容
         */
        void onContentChanged(CharSequence content);
    }
}
