/*
 * Wraps a MapItem so it can be sorted by x and tested against other wrapped items for overlap.
 * Each test compares the distance between the two items' positions with a size-based threshold,
 * one axis at a time, and reports a hit only when both axes fall under it. Position and size are
 * always read from the wrapped item when a method is called.
 */
package app.recommend;

import static java.lang.Math.abs;

public class BoundsNode implements Comparable<BoundsNode>
{
  public MapItem shape;
  public BoundsNode mHitTarget = null;
  public boolean mIsFixed = false;

  public BoundsNode(MapItem shape)
  {
    this.shape = shape;
  }

  public final double xOf(MapItem shape)
  {
    return shape.getX();
  }

  public final double yOf(MapItem shape)
  {
    return shape.getY();
  }

  @Override
  public int compareTo(BoundsNode that)
  {
    MapItem shapeThat = that.getShape();
    double left = xOf(shape);
    double right = xOf(shapeThat);
    // Orders by x alone, so nodes with equal x compare as 0 whatever their y.
    return left < right ? -1 : (left > right ? 1 : 0);
  }

  public boolean overlaps(BoundsNode node)
  {
    MapItem shapeThat = node.getShape();
    double x0 = xOf(shape);
    double y0 = yOf(shape);
    double x1 = xOf(shapeThat);
    double y1 = yOf(shapeThat);
    // A negative gap on both axes means the boxes overlap; exactly 0 (touching) does not count.
    // Example: x0=10, x1=16, widths 4 and 6 give 6-5=1, so no overlap.
    double xGap = abs(x0 - x1) - (shapeThat.getWidth() + shape.getWidth()) / 2;
    double yGap = abs(y0 - y1) - (shapeThat.getHeight() + shape.getHeight()) / 2;

    return xGap < 0 && yGap < 0;
  }

  public boolean overlapsOrTouches(BoundsNode node)
  {
    MapItem shapeThat = node.getShape();
    double x0 = xOf(shape);
    double y0 = yOf(shape);
    double x1 = xOf(shapeThat);
    double y1 = yOf(shapeThat);

    double xGap = abs(x0 - x1) - (shapeThat.getWidth() + shape.getWidth()) / 2;
    double yGap = abs(y0 - y1) - (shapeThat.getHeight() + shape.getHeight()) / 2;

    // Horizontal gap with the other shape shifted left by this shape's width
    double xGapAligned = abs(x0 - (x1 - shape.getWidth())) - (shapeThat.getWidth() + shape.getWidth()) / 2;

    // Example: x0=10, x1=20, widths 4 and 6 give xGap=5, xGapAligned=|10-16|-5=1, so the result is
    // false.
    if(xGap < 0 && yGap < 0) return true;
    return xGapAligned < 0 && yGap < 0;
  }

  public boolean overlapsWithinMargin(BoundsNode node, double margin)
  {
    MapItem shapeThat = node.getShape();
    double x0 = xOf(shape);
    double y0 = yOf(shape);
    double w0 = shape.getWidth();
    double h0 = shape.getHeight();
    double x1 = xOf(shapeThat);
    double y1 = yOf(shapeThat);
    double w1 = shapeThat.getWidth();
    double h1 = shapeThat.getHeight();

    // Subtracts the full width of the item with the smaller x, not half the summed widths.
    double xGap = abs(x0 - x1) - (x0 < x1 ? w0 : w1);
    double yGap = abs(y0 - y1) - (h0 + h1) / 2;

    // The margin counts twice on each axis, so margin 1 needs gaps below 2.
    return (xGap - margin*2) < 0 && (yGap - margin*2) < 0;
  }

  public MapItem getShape()
  {
    return shape;
  }
}
