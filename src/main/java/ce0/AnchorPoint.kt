/*
 * Both fractions start at 0, the view's top-left corner, until set.
 */
package ce0

/**
 * An anchor on a view, as fractions of its width (x) and height (y); AnchorLayout places one view
 * beside another's anchor.
 */
class AnchorPoint {
    var x: Float = 0f
    var y: Float = 0f
}
