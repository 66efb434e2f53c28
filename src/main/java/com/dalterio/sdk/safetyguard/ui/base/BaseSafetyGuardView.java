/*
 * Base SafetyGuardViewProxy that forwards dashboard open and close, drag end, and window attach
 * and detach to a presenter supplied by the subclass. Several other view hooks do nothing, and the
 * title always reports itself expanded.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewProxy;

/**
 * 安心护航SDK提供给APP的工具类，用于安心护航全局控制，包括拖拽拉取和关闭弹窗等操作
 */
public abstract class BaseSafetyGuardView implements SafetyGuardViewProxy {
    public boolean mCanDrag = false;
    protected Context mContext;
    protected SafetyGuardViewInterface.Presenter mPresenter;
    protected SafetyGuardView mView;

    public BaseSafetyGuardView(@NonNull SafetyGuardView safetyGuardView) {
        this.mView = safetyGuardView;
        mContext = safetyGuardView.getContext();
        // getPresenter runs inside this constructor, before the subclass's own fields are
        // initialised, so it must not depend on them.
        mPresenter = getPresenter();
    }

    @NonNull
    public abstract SafetyGuardViewInterface.Presenter getPresenter();

    @Override
    public boolean isTitleExpand() {
        return true;
    }

    @Override
    public void expandTitle(boolean expand) {
    }

    @Override
    public boolean openDashboard() {
        return mPresenter.openDashboard();
    }

    @Override
    public void closeDashboard() {
        mPresenter.dismissWindow();
    }

    @Override
    public void dragStart() {
    }

    @Override
    public void dragEnd() {
        mPresenter.dragEnd();
    }

    @Override
    public void changeTitleDirection(int direction) {
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public void sizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onAttachedToWindow() {
        // Re-binds the presenter to this view and its current context on every attach, reversing
        // the nulling done by detached.
        mPresenter.attached(mView);
    }

    @Override
    public void onDetachedFromWindow() {
        mPresenter.detached();
    }

    @Override
    public void update(SafetyGuardViewInterface.ViewModel model) {
        // Uses only the model's content as the title text, with null as the second argument.
        this.setTitleContent(model.content, null);
    }
}
