/*
 * Builds a translucent log panel in code and lays it over an Activity's content: a text area that
 * shows appended text, above a row of drag, clear and close buttons. show() and hide() add and
 * remove the panel under the shown flag, while attach() and detach() do the same without reading
 * or changing it. Until buildLayout has run there is no text view, so appends before then are
 * dropped. Dragging the move button relays the panel vertically within the screen and records the
 * new bounds in panelParams.
 */
package app.offline.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogOverlay {

    public Activity activity;
    /**
     * Only show() and hide() set this flag; attach() and detach() leave it untouched.
     */
    public boolean shown = false;

    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public EditText logEditText;
    public LinearLayout buttonRow;

    public TextView moveButton;
    public TextView clearButton;
    public TextView closeButton;

    /**
     * Sized in buildLayout, passed to addContentView by show() and attach(), and given new margins
     * by the drag listener.
     */
    public FrameLayout.LayoutParams panelParams;
    public FrameLayout.LayoutParams        editParams;
    public FrameLayout.LayoutParams buttonRowParams;
    public LinearLayout.LayoutParams contentParams;

    public int screenWidth;
    public int screenHeight;
    /**
     * Last bounds computed by the drag listener; left is always 0 because the panel moves only
     * vertically.
     */
    public int panelLeft, panelTop, panelRight, panelBottom;
    /**
     * Set to 100 px in buildLayout. It is the button row height and also the smallest gap the drag
     * listener keeps between the panel bottom and the reduced screen height.
     */
    public int minHeight;
    public int panelHeight;
    /**
     * Raw screen y of the previous touch event, so each move shifts the panel only by the distance
     * since the last event.
     */
    public int lastTouchY;
    /**
     * Container that addContentView placed the panel in. hide() and detach() remove the panel from
     * it and then clear it, so a second removal does nothing.
     */
    public ViewGroup parentView;
    public int maxLines = 10;

    public LogOverlay(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (!shown) {
            buildLayout(activity);
            activity.addContentView(rootLayout, panelParams);
            // The parent is read back after addContentView because only the framework knows which
            // container received the panel.
            parentView = (ViewGroup) rootLayout.getParent();
            shown = true;
        }

    }

    public void hide() {
        if (shown) {
            if (parentView != null && rootLayout != null) {
                parentView.removeView(rootLayout);
                parentView = null;
            }
            shown = false;
        }

    }

    /**
     * Builds and adds the panel on every call, so each call creates fresh views and parentView
     * refers only to the newest panel.
     */
    public void attach() {
        buildLayout(activity);
        activity.addContentView(rootLayout, panelParams);
        parentView = (ViewGroup) rootLayout.getParent();
    }

    public void detach() {
        if (parentView != null && rootLayout != null) {
            parentView.removeView(rootLayout);
            parentView = null;
        }

    }

    /**
     * Every call replaces all views and params. The panel height is a third of (screen height −
     * 50) plus 100. For example, on a 1920 px tall display, (1920 − 50) / 3 = 623 with integer
     * division, and adding 100 gives 723 px.
     */
    public final void buildLayout(Activity activity) {
        minHeight = 100;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // This reduced height is also the lower bound the drag listener clamps against.
        screenHeight -= 50;
        panelHeight = screenHeight / 3;
        panelHeight += 100;
        rootLayout = new FrameLayout(activity);
        // The WRAP_CONTENT values are overridden right away by the explicit height and width
        // below.
        panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.height = panelHeight;
        panelParams.width = screenWidth;
        rootLayout.setLayoutParams(panelParams);

        contentLayout = new LinearLayout(activity);
        contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        logEditText = new EditText(activity);
        editParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logEditText.setLayoutParams(editParams);
        logEditText.setTextSize(12.0F);
        logEditText.setCursorVisible(false);
        // Turning off focus in both modes keeps taps from raising a keyboard or editing the text,
        // so the field only displays log output.
        logEditText.setFocusable(false);
        logEditText.setFocusableInTouchMode(false);
        // Text starts at the top of the box.
        logEditText.setGravity(Gravity.TOP);
        // Alpha 120 of 255 gives a half-transparent black background, so the Activity stays
        // visible underneath.
        logEditText.setBackgroundColor(Color.argb(120, 0, 0, 0));
        logEditText.setTextColor(Color.WHITE);
        // Limits the box to 10 visible lines; text past that stays in the buffer rather than being
        // discarded.
        logEditText.setMaxLines(maxLines);
        buttonRow = new LinearLayout(activity);
        buttonRowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.height = minHeight;
        moveButton = new TextView(activity);
        LinearLayout.LayoutParams moveBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moveBtnParams.leftMargin = 12;
        moveBtnParams.bottomMargin = 12;
        moveBtnParams.topMargin = 2;
        moveButton.setText("移动");
        moveButton.setTextColor(Color.WHITE);
        moveButton.setTextSize(12.0F);
        moveButton.setPadding(10, 10, 10, 10);
        moveButton.setLayoutParams(moveBtnParams);
        moveButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        // Only this button moves the panel; touches on the text area or other buttons do not drag
        // it.
        moveButton.setOnTouchListener(new DragTouchListener());
        buttonRow.addView(moveButton);

        clearButton = new TextView(activity);
        LinearLayout.LayoutParams clearBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearBtnParams.leftMargin = 12;
        clearBtnParams.bottomMargin = 12;
        clearBtnParams.topMargin = 2;
        clearButton.setText("清空");
        clearButton.setTextColor(Color.WHITE);
        clearButton.setTextSize(12.0F);
        clearButton.setPadding(10, 10, 10, 10);
        clearButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        clearButton.setLayoutParams(clearBtnParams);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener outlives the view it was built with, so it clears whichever text
                // view the field currently holds.
                if (logEditText != null) {
                    logEditText.setText("");
                }

            }
        });
        buttonRow.addView(clearButton);

        closeButton = new TextView(activity);
        LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtnParams.leftMargin = 12;
        closeBtnParams.bottomMargin = 12;
        closeBtnParams.topMargin = 2;
        closeButton.setText("关闭");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(12.0F);
        closeButton.setPadding(10, 10, 10, 10);
        closeButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        closeButton.setLayoutParams(closeBtnParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the panel but keeps the views in their fields, so append() still writes
                // to the hidden text view and a later show() rebuilds it.
                LogOverlay.this.hide();
            }
        });
        buttonRow.addView(closeButton);

        contentLayout.addView(logEditText);
        contentLayout.addView(buttonRow);
        rootLayout.addView(contentLayout, contentParams);
    }

    /**
     * Quietly ignores text until buildLayout has created the view. After hide() the text keeps
     * accumulating in the detached view.
     */
    public void append(String text) {
        if (logEditText != null) {
            logEditText.append(text);
        }

    }

    public void appendLine(String text) {
        this.append(text + "\n");
    }

    // 拖动按钮时上下移动整个面板，面板不超出屏幕上下边界
    public class DragTouchListener implements View.OnTouchListener {
        public DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Values 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE; every other action,
            // including up, falls through without moving the panel.
            switch (event.getAction()) {
                case 0:
                    LogOverlay.this.lastTouchY = (int) event.getRawY();
                    break;
                case 2:
                    int curTouchY = (int) event.getRawY();
                    // Vertical distance since the last event; a finger moving up gives a negative
                    // dy and moves the panel up.
                    int dy = curTouchY - LogOverlay.this.lastTouchY;
                    int bottom = LogOverlay.this.rootLayout.getBottom() + dy;
                    int right = LogOverlay.this.rootLayout.getRight();
                    int top = LogOverlay.this.rootLayout.getTop() + dy;
                    // Pins the panel to the top edge while keeping its height, so it cannot slide
                    // above the screen.
                    if (top < 0) {
                        top = 0;
                        bottom = LogOverlay.this.rootLayout.getHeight();
                    }

                    // Keeps the bottom at least minHeight above the reduced screen height. With
                    // screenHeight 1870, minHeight 100 and panel height 723, the bottom stops at
                    // 1770 and the top at 1047.
                    if (bottom > LogOverlay.this.screenHeight - LogOverlay.this.minHeight) {
                        bottom = LogOverlay.this.screenHeight - LogOverlay.this.minHeight;
                        top = bottom - LogOverlay.this.rootLayout.getHeight();
                    }

                    LogOverlay.this.panelLeft = 0;
                    LogOverlay.this.panelTop = top;
                    LogOverlay.this.panelRight = right;
                    LogOverlay.this.panelBottom = bottom;
                    // layout() moves the panel right away, without waiting for a layout pass.
                    LogOverlay.this.rootLayout.layout(0, top, right, bottom);
                    // Resetting the anchor after each move makes the next dy incremental, so the
                    // drag does not accumulate twice.
                    LogOverlay.this.lastTouchY = (int) event.getRawY();
                    LogOverlay.this.panelParams.setMargins(LogOverlay.this.panelLeft, LogOverlay.this.panelTop, LogOverlay.this.panelRight, LogOverlay.this.panelBottom);
                    LogOverlay.this.rootLayout.setLayoutParams(LogOverlay.this.panelParams);
                    LogOverlay.this.rootLayout.postInvalidate();
            }

            // Returning true, including on ACTION_DOWN, consumes the gesture so that later move
            // events keep arriving at this listener.
            return true;
        }
    }
}
