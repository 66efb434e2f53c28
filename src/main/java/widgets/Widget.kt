package widgets

/**
 * A widget that a WidgetFactory creates.
 */
interface Widget
