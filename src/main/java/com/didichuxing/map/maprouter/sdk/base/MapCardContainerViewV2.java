/*
 * Card container acting as a MapComponent that tells an OperationCardListener when it gains its
 * first card and when its last card is gone. Both checks are posted to the main looper and judged
 * on the child count when they run. componentShow limits onCardShown to once per shown period.
 * onBreak lets FullWidget children finish, then empties the container.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.widget.full.FullWidget;

import n8.MapRouterLog;

/**
 * @brief 展示底图上卡片控件的载体
 */
public class MapCardContainerViewV2 extends LinearLayout implements MapComponent {
    public static final String LOG_TAG = "MapCardViewV2";
    /**
     * Shared by the add and removal checks. An add clears everything pending here, removal checks
     * included.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OperationCardListener operationCardListener;
    /**
     * True from onCardShown until onCardRemoved, so repeated adds do not report shown again.
     */
    public boolean componentShow = false;

    public MapCardContainerViewV2(Context context) {
        this(context, null);
    }

    public MapCardContainerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MapCardContainerViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public final void initLayout() {
        // Fills the width and wraps the height, with bottom gravity so children sit at the lower
        // edge.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public View getMapComponentView() {
        return this;
    }

    public @Override
    void onBreak() {
        MapRouterLog.info(LOG_TAG, "onBreak");
        int len = getChildCount();
        // An empty container returns before reaching removeAllViews.
        if (len <= 0){
            return;
        }
        for (int i = 0; i < len; i++) {
            // The first child that throws ends the loop, so later FullWidget children are not
            // told. All children are still removed below.
            try {
                View view = getChildAt(i);
                if (view != null && view instanceof FullWidget) {
                    FullWidget widget = (FullWidget) view;
                    widget.onBreak();
                }
            }catch (Exception e){
                MapRouterLog.error(LOG_TAG, "notify onBreak Error e=" + e);
                break;
            }
        }
        removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MapRouterLog.info(LOG_TAG, "onDetachedFromWindow");
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        MapRouterLog.info(LOG_TAG, "onViewAdded child = " + child);
        // Example: if the only card is removed and a new one added before the handler runs, only
        // the shown check remains. It finds one child with componentShow still true, so the
        // listener sees neither a removal nor a second show.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a listener the add is not reported and componentShow stays false, so a
                // later add can still report once a listener is set.
                if (operationCardListener != null && getChildCount() > 0 && !componentShow) {
                    componentShow = true;
                    setVisibility(View.VISIBLE);
                    MapRouterLog.info(LOG_TAG, "showMapComponentView");
                    operationCardListener.onCardShown(MapCardContainerViewV2.this);
                }
            }
        });
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        MapRouterLog.info(LOG_TAG, "onViewRemoved child = " + child);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int childCount = getChildCount();
                // Only an empty container reports removal. Removing one of two cards reports
                // nothing.
                if (operationCardListener != null && childCount == 0) {
                    componentShow = false;
                    MapRouterLog.info(LOG_TAG, "removeMapComponentView");
                    operationCardListener.onCardRemoved(MapCardContainerViewV2.this);
                }
            }
        });
    }

    public void setIMapOperationCardListener(OperationCardListener l) {
        this.operationCardListener = l;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        MapRouterLog.info(LOG_TAG, "setVisibility visibility = " + visibility);
    }
}
