/*
 * Holds the background resource and the top and bottom padding that the picker dialog reads once
 * when it builds its view.
 */
package app.timepicker

/**
 * The look of a picker dialog's content: its background (0 keeps the window's) and its top and
 * bottom padding in pixels.
 */
class DialogStyle {
    var backgroundResource: Int = 0
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
}
