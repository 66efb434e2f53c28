/*
 * Integer codes for card kinds, where 1 stands for ID cards.
 */
package app.ralbetix;

public class CardType {
     public static final int CARD = 0;
     /**
      * 1 识别身份证
      */
     public static final int IDCARD = 1;
     public static final int ECCARD = 2;
}
