/*
 * Implementers receive their presenter through setPresenter; the type parameter fixes its type.
 */
package com.peltelin.driver.order_serving.serving.view;

/**
 * A view of the serving and trip-end screens, handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
