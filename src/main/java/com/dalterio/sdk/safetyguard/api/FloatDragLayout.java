/*
 * Hosts a single SafetyGuardView, lets the user drag it with a ViewDragHelper, and sticks it to
 * the left or right edge on release. Touches pass through onInterceptTouchEvent and onTouchEvent
 * into the helper. The helper's callback clamps the child while it moves, picks the side and top
 * from the release position and fling speed, and tells the child when dragging starts and ends.
 * The chosen side is held in mStickyBorderSide: it is written on release and read when the helper
 * goes idle, so the title turns only after the finger lifts. Add the child with addDragView before
 * touches arrive, and place the layout with attachTo.
 */
package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.dalterio.sdk.safetyguard.util.SgLog;

/**
 * 安全保障悬浮窗拖动View
 */
public final class FloatDragLayout extends FrameLayout {

    private static final String TAG = "FloatDragLayout -> ";
    /**
     * Fling threshold in the helper's velocity units (pixels per second). Above it, the horizontal
     * release speed rather than the position decides the side, and a vertical speed above it
     * throws the view further.
     */
    private static final int MAX_SWIPE_VELOCITY = 3400;


    /**
     * Side picked by the last release. It starts at LEFT and is handed to the child once dragging
     * goes idle.
     */
    int mStickyBorderSide = SafetyGuardView.LEFT;
    /**
     * The one drag target, set once by addDragView and read by the callbacks below, so it must be
     * set before the first touch reaches the helper.
     */
    SafetyGuardView mChild;
    private ViewDragHelper mDragHelper;

    public FloatDragLayout(@NonNull Context context) {
        this(context, null);
    }

    public FloatDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatDragLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            // Largest top the child may take, set on capture as parent height minus child height,
            // e.g. 1920 - 200 = 1720.
            int mMaxTop = -1;
            int mMinTop = 0;

            private int getShieldWidth() {
                return mChild.getShield().getWidth();
            }


            @Override
            public void onViewDragStateChanged(int state) {
                // Release sets mStickyBorderSide before the helper reaches idle, so the direction
                // handed over here is already the new one.
                if (state == ViewDragHelper.STATE_IDLE) {
                    //用户松手后才进行吸边
                    mChild.changeTitleDirection(mStickyBorderSide);
                    mChild.setDraggingStatus(false);
                } else if (state == ViewDragHelper.STATE_DRAGGING) {
                    //开始进行拖动了
                    mChild.setDraggingStatus(true);
                }
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (capturedChild != mChild) {
                    return;
                }
                //记录拖动对象可到达的最大top
                mMaxTop = getHeight() - capturedChild.getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (releasedChild != mChild) {
                    return;
                }
                //释放时开始吸边
                if (Math.abs(xvel) > MAX_SWIPE_VELOCITY) {
                    //左右滑动速度速度过大，判断方向
                    if (xvel < -MAX_SWIPE_VELOCITY) {
                        mStickyBorderSide = SafetyGuardView.LEFT;
                    } else {
                        mStickyBorderSide = SafetyGuardView.RIGHT;
                    }
                } else {
                    //左右滑动速度合适, 不加额外判断，直接根据view中点和整个视图中点的关系判断吸边
                    int leftBorder = getWidth() - releasedChild.getWidth() >> 1;

                    // The shift binds weaker than the minus, so this compares left with half the
                    // free width, which is the same as comparing centres. With parent 1080 and
                    // child 300 that is 390, so a left of 400 sticks right.
                    if (releasedChild.getLeft() < leftBorder) {
                        mStickyBorderSide = SafetyGuardView.LEFT;
                    } else {
                        mStickyBorderSide = SafetyGuardView.RIGHT;
                    }
                }

                //对于上或下，根据速度判断view飞出的距离
                int actualTop = releasedChild.getTop();
                // Above the threshold the top moves by (1 - 3400/|yvel|) of half mMaxTop in the
                // fling's direction. For example, yvel 6800 and mMaxTop 1720 give 0.5 × 860 = 430
                // pixels down.
                if (Math.abs(yvel) > MAX_SWIPE_VELOCITY) {
                    //滑动速度过大
                    actualTop = (int) (actualTop + (double) (1 - (MAX_SWIPE_VELOCITY / Math.abs(yvel))) * (mMaxTop >> 1)
                            * (yvel > 0 ? 1 : -1));
                }
                //修正top，使view保持在顶部或底部
                final int top = actualTop >= mMinTop ? (actualTop <= mMaxTop ? actualTop : mMaxTop) : mMinTop;
                //调整SafetyGuardView在父view里的位置，为了自动靠边
                LayoutParams layoutParams = (LayoutParams) mChild.getLayoutParams();
                // The clamped top (e.g. -50 becomes 0, 1900 becomes 1720) is stored as the top
                // margin and the side as gravity, so the stick is expressed through the child's
                // layout params.
                layoutParams.topMargin = top;
                if (mStickyBorderSide == SafetyGuardView.LEFT) {
                    layoutParams.gravity = Gravity.LEFT;
                } else {
                    layoutParams.gravity = Gravity.RIGHT;
                }
                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Non-zero ranges let ViewDragHelper pass its touch-slop check even when the child
                // handles clicks, so the child can still be captured.
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // A child that reports it cannot drag is never captured, and no view other than
                // mChild is.
                if (!mChild.canDrag()) {
                    return false;
                }

                return child == mChild;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child != mChild) {
                    return left;
                }
                //视图最左侧位置，吸附最左侧时
                final int leftBound;
                // The bounds depend on the side the child already sticks to. With parent 1080 and
                // no padding, child 300 and shield 120, the range is 0..960 on the left side and
                // -300..1260 on the right side.
                if (mChild.getStickyBorderSide() == SafetyGuardView.LEFT) {
                    leftBound = getPaddingLeft();
                } else {
                    leftBound = getPaddingLeft() - mChild.getWidth();
                }
                //加上SafetyGuardView后最大视图的右侧位置，吸附最右侧时
                final int rightBound = getWidth() - getShieldWidth() - leftBound;

                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (child != mChild) {
                    return top;
                }

                // Keeps the child inside the top padding and the same distance from the bottom,
                // e.g. height 1920, child 200 and padding 10 give 10..1710.
                final int topBound = getPaddingTop();

                final int bottomBound = getHeight() - child.getHeight() - topBound;

                return Math.min(Math.max(top, topBound), bottomBound);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        // An up or cancel resets the helper and is not intercepted, so the next gesture starts
        // from a fresh helper state.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }
        // Returns true once the helper detects a drag of mChild; from then on the rest of the
        // gesture goes to onTouchEvent.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void addView(View child) {
        // Only SafetyGuardView children are accepted through this overload; any other view is
        // dropped without an error.
        if (!(child instanceof SafetyGuardView)) {
            return;
        }
        super.addView(child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Helper failures are logged and swallowed so they do not propagate out of touch
            // dispatch; the event is always reported as not consumed.
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            //DragHelper处理触摸事件失败时只记录日志
            SgLog.e(TAG, TAG + "onTouchEvent -> DragHelper failed to processTouchEvent. " + e);
        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper != null) {
            // Advances a running settle animation and invalidates to schedule the next frame until
            // the helper reports it is done.
            if (mDragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    /**
     * 添加拖动对象 View
     *
     * @param dragView {@link SafetyGuardView} 拖动对象
     * @param params   布局参数
     */
    public void addDragView(SafetyGuardView dragView, LayoutParams params) {
        // The check runs before assignment, so a second call throws and leaves the first child in
        // place.
        validateChildView();
        this.mChild = dragView;
        mChild.setLayoutParams(params);
        addView(dragView);
    }

    /**
     * 添加拖动对象
     *
     * @param dragView {@link SafetyGuardView} 拖动对象
     */
    public void addDragView(SafetyGuardView dragView) {
        validateChildView();
        this.mChild = dragView;
        addView(dragView);
    }

    private void validateChildView() throws IllegalStateException {
        if (this.mChild != null) {
            throw new IllegalStateException("The drag child has been added already.");
        }
    }

    /**
     * 将该view添加到某个父 Layout 中
     *
     * @param parent 父布局
     */
    public void attachTo(ViewGroup parent) {
        attachTo(parent, 0, 0, 0, 0);
    }

    /**
     * 将该view添加到某个父 Layout 中
     *
     * @param parent      父布局
     * @param leftMargin  开始的left距离
     * @param topMargin   开始的top距离
     * @param rightMargin 开始的right距离
     * @param bottomMargin 开始的bottom距离
     */
    public void attachTo(ViewGroup parent, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Attaching twice throws. The layout fills the parent minus the given margins, and that
        // area bounds where the child can be dragged.
        if (this.getParent() != null) {
            throw new IllegalStateException("The widget has already been attached to a Layout.");
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        parent.addView(this, layoutParams);
    }

}
