/*
 * Contract for an item that has a position, a size and a left or right direction, and can be moved
 * horizontally and applied.
 */
package app.recommend;

public interface MapItem extends Comparable<MapItem>
{
  public static final int DIR_LEFT = 0;
  public static final int DIR_RIGHT = 1;

  void apply();

  void setDirection(int dir);
  void move(int dx);
  int getDirection();

  public float getHeight();

  public float getWidth();

  public double getX();

  public double getY();
}
