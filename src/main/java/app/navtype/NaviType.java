/*
 * Plain int constants for the four navigation types, compared as ints because there is no enum.
 */
package app.navtype;

/**
 * Navigation type codes 0 to 3.
 */
public class NaviType {
  public static final int NAVITYPE_ORDER = 0;
  public static final int NAVITYPE_HEAT = 1;
  public static final int NAVITYPE_SELFDRING = 2;
  public static final int NAVITYPE_OTHER = 3;
}
