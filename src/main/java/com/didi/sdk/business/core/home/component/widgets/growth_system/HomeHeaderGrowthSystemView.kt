/*
 * Holds only the event that marks the popup's closing; it carries no data.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system

/**
 * The growth-system part of the home header; PopupClosedEvent is posted on the EventBus when its
 * web popup closes.
 */
class HomeHeaderGrowthSystemView {
    class PopupClosedEvent
}
