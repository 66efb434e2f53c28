/*
 * Shows a guide tip anchored to a view in three stages. updatePosition places a vertical line and
 * a ring at the anchor point. When the line's enter animation ends, the tip bubble is added and
 * shown and an optional countdown starts. The line's exit animation or the end of the countdown
 * then dismisses everything. show must be called before updatePosition, because updatePosition
 * uses the positioner that show builds. Layout changes on the anchor register a global layout
 * listener, which keeps moving the line, ring and bubble until two passes in a row compute the
 * same anchor point.
 */
package ui.tips;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsLineView;
import com.didi.sdk.view.tips.TipsView;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideTipsPopup implements TipsPresenter {
    private Context context;
    private PopupPositioner anchorCalc;

    private ImageView ringView;
    private TipsLineView lineView;
    private TipsView tipsView;
    private TipsContainer tipsContainer;
    private View anchorView;
    private CountDownTimer countDownTimer;
    private int screenWidth;
    private int screenHeight;
    private int gravity;
    private int anchorY;
    private int anchorWidth;

    /**
     * Countdown length in seconds and the template whose "%s" is replaced by the remaining
     * seconds; both are set by configureCountdown, and both are needed for a countdown to run.
     */
    private long countdownSeconds;
    private String countdownTemplate;

    /**
     * Line geometry in pixels, computed in updatePosition and reused by showTips and
     * repositionTips so the bubble keeps sitting at the line's top end.
     */
    private int lineWidth;
    private int lineEnd;
    private int lineInset;
    private int lineLength;

    /**
     * Starts true, so dismiss does nothing until updatePosition has run; showing stays true from
     * updatePosition until the line's enter animation ends, and it blocks repositioning during
     * that time.
     */
    private boolean dismissed = true;
    private boolean showing = false;
    private float density;

    private boolean layoutListenerAttached = false;
    /**
     * Anchor point from the previous reposition pass; it is cleared on every anchor layout change
     * so the next pass cannot match it and detach early.
     */
    private Point lastPosition;

    /**
     * Matches a brace pair with any text except a closing brace between them, so braces do not
     * nest.
     */
    private static final String PLACEHOLDER_PATTERN = "\\{[^}]*\\}";

    public GuideTipsPopup(Context context, TipsContainer container) {
        this.context = context;
        this.tipsContainer = container;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Removes the braces around each {placeholder} and colors its content.
     */
    public static CharSequence highlightPlaceholders(String template) {
        Pattern pattern = Pattern.compile(PLACEHOLDER_PATTERN);
        Matcher matcher = pattern.matcher(template);
        // Matches are popped in reverse order, so edits near the end never shift the indices of
        // placeholders earlier in the text.
        Stack<Point> placeholders = new Stack<Point>();
        while (matcher.find()) {
            Point placeholder = new Point(matcher.start(), matcher.end());
            placeholders.push(placeholder);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(template);
        int highlightColor = Color.parseColor("#FC9153");
        while (placeholders.size() > 0) {
            Point placeholder = placeholders.pop();
            // Removing the opening brace shifts the rest left by one, so the closing brace, first
            // at end - 1, now sits at end - 2; e.g. "a{bc}d" has start 1 and end 5, becomes
            // "abc}d" and then "abcd", and the span covers 1 to 3, the text "bc".
            builder.delete(placeholder.x, placeholder.x + 1);
            builder.delete(placeholder.y - 2, placeholder.y - 1);
            builder.setSpan(new ForegroundColorSpan(highlightColor), placeholder.x, placeholder.y - 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    public void dismiss() {
        // Guards against repeated calls from the exit animation, the countdown and outside
        // callers, and makes dismiss a no-op before updatePosition.
        if (dismissed) {
            return;
        }
        // Both layout listeners are removed so no reposition runs against views the container is
        // about to drop.
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        detachLayoutListener();
        dismissed = true;
        if (tipsContainer != null) {
            tipsContainer.removeTips();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * Reuses the FrameLayout params set by addTipsView and changes only the margins; the caller
     * must already have added the view's own margins.
     */
    private void moveTips(Point position) {
        FrameLayout.LayoutParams tipsViewParams =
                (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        tipsViewParams.topMargin = position.y;
        tipsViewParams.leftMargin = position.x;
        tipsView.setLayoutParams(tipsViewParams);
    }

    @Override
    public void show(View anchor, TipsView tipsView) {
        this.anchorView = anchor;
        this.tipsView = tipsView;
        Rect frame = new Rect();
        // The context must be an Activity; the top of the visible display frame is passed to the
        // positioner as the vertical offset.
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        anchorCalc = new PopupPositioner(this.anchorView, frame.top);
    }

    private void addTipsView(int x, int y, int width, int height) {
        TipsView view = tipsView;
        FrameLayout.LayoutParams lineViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view's own margins are added to the computed point and kept as the right and bottom
        // margins.
        lineViewParams.setMargins(x + view.getLeftMargin(), y + view.getTopMargin(),
                view.getRightMargin(), view.getBottomMargin());
        tipsContainer.addView(view, lineViewParams);
    }

    @Override
    public void updatePosition(int screenWidth, int screenHeight, int anchorWidth, int gravity,
                       int anchorY, boolean animated) {
        // Clearing dismissed lets dismiss run again and lets the layout listeners act.
        dismissed = false;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.gravity = gravity;
        this.anchorY = anchorY;
        this.anchorWidth = anchorWidth;
        this.showing = true;

        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
            // Calling the listener directly registers the global layout listener and clears
            // lastPosition right away, without waiting for the anchor's next layout change.
            layoutChangeListener.onLayoutChange(anchorView, 0,0,0,0,0,0,0,0);
        }

        // Anchor point for a zero-size item with 25 dp of padding; the +0.5f rounds dp to the
        // nearest pixel, e.g. at density 2.0 the padding is 50 px.
        Point point = anchorCalc.computeAnchorPoint(gravity, anchorY, 0, 0, (int) (25 * density + 0.5f),  screenWidth, screenHeight);
        lineWidth = (int) (5 * density + 0.5f);
        // anchorWidth is treated as a dp length for the line: e.g. 40 at density 2.0 gives lineEnd
        // 80, and subtracting the 12 px inset gives lineLength 68.
        lineEnd = (int) (anchorWidth * density + 0.5f);
        lineInset = (int) (6 * density + 0.5f);
        lineLength = lineEnd - lineInset;
        lineView = new TipsLineView(context);
        // The line is centered on point.x and ends at point.y, so its top lies lineLength above
        // the anchor point.
        addLineView(point.x - lineWidth / 2, point.y - lineLength, lineWidth, lineEnd - lineInset);
        int ringWidth = (int) (12 * density + 0.5f);
        // The ring is centered horizontally on the anchor point, and its top edge is at the anchor
        // point's y.
        addRingView(point.x - ringWidth / 2, point.y, ringWidth, ringWidth);
    }

    private void addRingView(int x, int y, int width, int height) {
        ringView = new ImageView(context);
        ringView.setImageResource(R.drawable.tips_guide_ring);
        FrameLayout.LayoutParams lineViewParams = new FrameLayout.LayoutParams(width, height);
        lineViewParams.setMargins(x, y, 0, 0);
        tipsContainer.addView(ringView, lineViewParams);
    }

    private void addLineView(int x, int y, int width, int height) {
        final TipsLineView line = lineView;
        line.setEnterAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The bubble is not added if the popup was dismissed while the line was animating
                // in.
                if (dismissed) {
                    return;
                }
                // Removing the bubble first plays the line's 200 ms exit animation, and the end of
                // that animation dismisses the whole popup.
                tipsView.setmRemoveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        line.startExitAnimation(200L);
                    }
                });
                showTips();
                // Clearing showing only now lets the global layout listener reposition, since the
                // bubble exists from here on.
                showing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        line.setExitAnimatorLiener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        FrameLayout.LayoutParams lineViewParams = new FrameLayout.LayoutParams(width, height);
        lineViewParams.setMargins(x, y, 0, 0);
        tipsContainer.addView(line, lineViewParams);
    }

    private void showTips() {
        TipsView view = tipsView;
        // measure(0, 0) passes unspecified specs, so the measured size is the bubble's
        // wrap-content size.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // The bubble is placed against the line's top end: anchorY is moved up by lineLength minus
        // lineInset.
        Point tipsPoint = anchorCalc.computeAnchorPoint(this.gravity, anchorY - lineLength + lineInset, width, height, 0, screenWidth, screenHeight);
        int x = tipsPoint.x;
        int y = tipsPoint.y;
        // Negative coordinates are clamped to 0 so the bubble does not start beyond the
        // container's top or left edge.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        tipsPoint.x = x;
        tipsPoint.y = y;
        addTipsView(tipsPoint.x, tipsPoint.y, width, height);
        view.enableAnimation();
        view.setContainer(tipsContainer);
        view.show();
        startCountdown();
    }

    @Override
    public boolean isShowing() {
        // Returns the inverse of the dismissed flag, so true means the popup has not been dismissed.
        return !dismissed;
    }

    private void startCountdown() {
        // Any running timer is cancelled first, so only one countdown updates the text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!hasCountdown()) {
            return;
        }
        // One extra second is added and ticks come every second; with 5 seconds the total is 6000
        // ms, and integer division of the remaining milliseconds turns e.g. 5999 into "5".
        countDownTimer = new CountDownTimer((countdownSeconds + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipsView == null) {
                    return;
                }
                String timeText =  millisUntilFinished / 1000 + "";
                setCountdownText(timeText);
            }

            @Override
            public void onFinish() {
                // The text shows "0" just before dismiss removes the bubble.
                setCountdownText("0");
                dismiss();
            }
        };
        countDownTimer.start();
    }

    private void setCountdownText(String timeText) {
        try {
            if (tipsView == null) {
                return;
            }
            if (!TextUtil.isEmpty(countdownTemplate)) {
                // Every "%s" is replaced by the seconds, then the braces in the result become
                // highlighted text; e.g. "{%s}s" with "3" becomes "3s" with the 3 colored.
                String cdText = countdownTemplate.replace("%s", timeText);
                CharSequence cdSpan = highlightPlaceholders(cdText);
                tipsView.setRingText(cdSpan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the placement done by updatePosition and showTips, but moves the existing line, ring
     * and bubble instead of adding new ones.
     */
    private void repositionTips() {
        int padding = (int) (25 * density + 0.5f);
        Point point = anchorCalc.computeAnchorPoint(gravity, anchorY, 0, 0, padding,  screenWidth, screenHeight);
        // Two passes in a row with the same anchor point mean the layout has settled, so the
        // global listener is removed; this pass still applies the positions.
        if (lastPosition != null
                && lastPosition.y == point.y
                && lastPosition.x == point.x) {
            detachLayoutListener();
        }
        lastPosition = point;
        moveLine(new Point(point.x - lineWidth / 2, point.y - lineLength));
        int ringWidth = (int) (12 * density + 0.5f);
        moveRing(new Point(point.x - ringWidth / 2, point.y));

        //re compute tips location
        tipsView.measure(0, 0);
        int width = tipsView.getMeasuredWidth();
        int height = tipsView.getMeasuredHeight();
        int tipsY = anchorY - lineLength + lineInset;
        point = anchorCalc.computeAnchorPoint(gravity, tipsY, width, height, 0,  screenWidth, screenHeight);
        if (point.x < 0) {
            point.x = 0;
        }
        if (point.y < 0) {
            point.y = 0;
        }
        // moveTips does not add the view's own margins the way addTipsView does, so they are added
        // here.
        point.x += tipsView.getLeftMargin();
        point.y += tipsView.getTopMargin();
        moveTips(point);
    }

    private void moveLine(Point position) {
        FrameLayout.LayoutParams lineViewParams =
                (FrameLayout.LayoutParams) lineView.getLayoutParams();
        lineViewParams.topMargin = position.y;
        lineViewParams.leftMargin = position.x;
        lineView.setLayoutParams(lineViewParams);
    }

    private void moveRing(Point position) {
        FrameLayout.LayoutParams lineViewParams =
                (FrameLayout.LayoutParams) ringView.getLayoutParams();
        lineViewParams.topMargin = position.y;
        lineViewParams.leftMargin = position.x;
        ringView.setLayoutParams(lineViewParams);
    }

    private boolean hasCountdown() {
        // Needs both a positive length and a non-empty template.
        return countdownSeconds > 0 && !TextUtil.isEmpty(countdownTemplate);
    }

    /**
     * Fires on each anchor layout change; it re-arms the global layout listener and forgets the
     * last position so repositioning starts over.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (dismissed) {
                return;
            }
            attachGlobalLayoutListener();
            lastPosition = null;
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (dismissed) {
                        detachLayoutListener();
                        return;
                    }
                    // While showing is true, the bubble has not been added to the container yet,
                    // so there is nothing to move.
                    if (showing) {
                        return;
                    }
                    if (anchorCalc == null) {
                        return;
                    }
                    if (dismissed) {
                        return;
                    }
                    repositionTips();
                    layoutPending = false;
                }
            };

    /**
     * The flag keeps the listener from being registered twice, since layout changes can call this
     * many times.
     */
    private synchronized void attachGlobalLayoutListener() {
        if (anchorView == null) {
            return;
        }
        if (layoutListenerAttached) {
            return;
        }
        layoutListenerAttached = true;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private boolean layoutPending = false;

    private synchronized void detachLayoutListener() {
        // The flag is cleared even without an anchor, so a later attach is not blocked.
        layoutListenerAttached = false;
        if (anchorView == null) {
            return;
        }
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
    }

    /**
     * Takes effect at the next startCountdown, which runs when the bubble appears; a length of 0
     * or an empty template means no countdown.
     */
    public void configureCountdown(long countdownSeconds, String countdownTemplate) {
        this.countdownSeconds = countdownSeconds;
        this.countdownTemplate = countdownTemplate;
    }
}
