/*
 * Integer codes for order types, held as compile-time constants; code that uses them gets the
 * values inlined, so changing one means recompiling those users.
 */
package navi4;

/**
 * 订单类型
 */
public class OrderTypes {
    public static final int TYPE_ORDER_SPECIAL_CAR = 258;
    public static final int TYPE_ORDER_FREE_RIDE = 259;
    public static final int TYPE_ORDER_QUICK_CAR = 260;
    /**
     * Shares 260 with TYPE_ORDER_QUICK_CAR, so a code of 260 matches both names.
     */
    public static final int TYPE_ORDER_LUXURY_CAR = 260;
    public static final int TYPE_DOLPHIN_SELF = 30023;
    public static final int TYPE_DRIVER_SELF = 1000;
}
