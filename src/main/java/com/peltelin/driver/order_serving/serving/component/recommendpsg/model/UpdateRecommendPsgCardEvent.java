/*
 * An immutable event: both fields are final and set once by the constructor, so every receiver
 * reads the dismissed flag and priority exactly as posted.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

/**
 * Posted on the EventBus when a serving card of the given priority is dismissed, so that the
 * recommend-passenger card may take its place.
 */
public class UpdateRecommendPsgCardEvent {
    public final boolean dismissed;
    public final int priority;

    public UpdateRecommendPsgCardEvent(boolean dismissed, int priority) {
        this.dismissed = dismissed;
        this.priority = priority;
    }
}
