package com.didi.sdk.business.view.base;

/**
 * A component's view, under the name some views use; it is a BaseView.
 */
public interface IView extends BaseView {
}
