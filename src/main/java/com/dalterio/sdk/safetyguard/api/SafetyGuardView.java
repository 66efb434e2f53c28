/*
 * Floating shield button whose display and behaviour are delegated to a proxy. The proxy is chosen
 * at construction from the client type held by SafetyGuardCore: passenger or driver. The view
 * forwards visibility, size, attach, detach, and drag start and end to the proxy. A click asks the
 * proxy to open the dashboard and notifies the scene listener before the attempt and again if it
 * opened. FloatDragLayout drives setDraggingStatus and changeTitleDirection while the user drags.
 * The core must report PSG or DRV before any instance is built.
 */
package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewProxy;
import com.dalterio.sdk.safetyguard.ui.driver.DrvOpSafetyGuardView;
import com.dalterio.sdk.safetyguard.ui.passenger.PsgOpSafetyGuardView;

/**
 * 拖动按钮
 */
public class SafetyGuardView extends FrameLayout implements View.OnClickListener, SafetyGuardViewInterface.View {

    /**
     * Set by initView in every constructor and not reassigned afterwards, so the methods below can
     * use it.
     */
    private SafetyGuardViewProxy mViewProxy;

    /**
     * 收拢(靠左)
     */
    public static final int LEFT = 1;
    /**
     * 收拢(靠右)
     */
    public static final int RIGHT = 2;
    /**
     * Last status given to setDraggingStatus; used to detect the change from dragging to idle.
     */
    private boolean mIsDragging;
    private ISceneParameters mParametersCallback;
    private SafetyEventListener mEventListener;

    public SafetyGuardView(Context context) {
        super(context);
        initView();
    }

    public SafetyGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // 根据client类型创建一个viewProxy，后续的展示和操作都依赖viewProxy
        if (SafetyGuardCore.getInstance().getClientType() == SafetyGuardMgr.PSG) {
            mViewProxy = new PsgOpSafetyGuardView(this);
        } else if (SafetyGuardCore.getInstance().getClientType() == SafetyGuardMgr.DRV) {
            mViewProxy = new DrvOpSafetyGuardView(this);
        } else {
            // Any client type other than PSG or DRV makes construction throw.
            throw new IllegalStateException("Role is wrong!");
        }
    }

    @Override
    public void onClick(View v) {
        // beforeShowDialog fires on every click; onShowDialog fires only when openDashboard
        // reports true.
        if (mEventListener != null) {
            mEventListener.beforeShowDialog();
        }
        if (mViewProxy.openDashboard()) {
            if (mEventListener != null) {
                mEventListener.onShowDialog();
            }
        }
    }

    /**
     * 获取 ShieldView
     *
     * @return 盾牌 View
     */
    public View getShield() {
        return mViewProxy.getShieldView();
    }

    @Override
    public ISceneParameters getParametersCallback() {
        return mParametersCallback;
    }

    /**
     * 设置场景参数回调获取接口
     */
    public void setParametersCallback(ISceneParameters parametersCallback) {
        // Null is ignored, so once set the callback cannot be cleared; the event listener setter
        // below, by contrast, accepts null.
        if (parametersCallback == null) {
            return;
        }
        mParametersCallback = parametersCallback;
    }

    @Override
    public SafetyEventListener getSceneEventListener() {
        return mEventListener;
    }

    /**
     * 设置场景事件监听器
     */
    public void setSceneEventListener(SafetyEventListener sceneEventListener) {
        mEventListener = sceneEventListener;
    }

    /**
     * 伸缩标题
     *
     * @param canExpand 收拢部分是否伸缩
     */
    @Override
    public void expandText(boolean canExpand) {
        mViewProxy.expandTitle(canExpand);
    }

    @Override
    public boolean isDragging() {
        return mIsDragging;
    }

    /**
     * 更新tip
     *
     * @param viewModel 数据
     */
    @Override
    public void update(SafetyGuardViewInterface.ViewModel viewModel) {
        // Models that fail their own validity check are dropped without reaching the proxy.
        if (!viewModel.checkValid()) {
            return;
        }
        mViewProxy.update(viewModel);
    }

    public void dismissWindow() {
        mViewProxy.closeDashboard();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 将当前view的可见性通知给viewProxy
        mViewProxy.setVisibility(visibility);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewProxy.sizeChanged(w, h, oldw, oldh);
    }

    /**
     * 当前view是否处于伸展状态
     */
    public boolean isExpand() {
        return mViewProxy.isTitleExpand();
    }

    /**
     * SafetyGuardView和边框的吸附效果，在此处修改吸附边框的方向
     */
    public void changeTitleDirection(int stickyBorderSide) {
        mViewProxy.changeTitleDirection(stickyBorderSide);
    }

    /**
     * SafetyGuardView和边框的吸附效果
     */
    public int getStickyBorderSide() {
        return mViewProxy.getStickyBorderSide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewProxy.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewProxy.onDetachedFromWindow();
    }

    /**
     * 当前view能否进行拖动
     */
    public boolean canDrag() {
        return mViewProxy.canDrag();
    }


    /**
     * FloatDragLayout calls this with true when its helper starts dragging and with false when it
     * goes idle. The title is collapsed or expanded first.
     */
    protected void setDraggingStatus(boolean isDragging) {
        //拖动时收起标题，非拖动时展开标题
        expandText(!isDragging);

        //当前状态不是拖动状态，进来之前是拖动状态
        if (mIsDragging && !isDragging) {
            // Fires only on a change from true to false, so repeated false calls do not end a drag
            // twice.
            mViewProxy.dragEnd();
        }

        // Updated between the two checks, because the end check above needs the old value.
        mIsDragging = isDragging;

        //当前状态是拖动状态
        if (isDragging) {
            // Runs on every true call, not just on changes, so two true calls in a row start the
            // drag twice.
            mViewProxy.dragStart();
        }
    }

}
