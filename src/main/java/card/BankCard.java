/*
 * Plain data holder pairing a card number string with a bitmap of the card.
 */
package card;

import android.graphics.Bitmap;

public class BankCard {
    public String cardNumber;
    
    // 银行卡图片
    public Bitmap cardImage;
}
