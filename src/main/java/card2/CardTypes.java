/*
 * Classifies a GuideResponseResult.Card through standalone predicates over its typesetting,
 * albumUploadSwitch, algoModelSwitch, algoType and cardName fields, with no shared state. Every
 * method dereferences card directly, so a null card throws NullPointerException.
 */
package card2;

import android.text.TextUtils;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public class CardTypes {

    /**
     * 排版类型为 1
     */
    public static boolean isSingleLayout(GuideResponseResult.Card card) {
        return 1 == card.typesetting;
    }

    /**
     * 开启相册上传、排版类型为 2 且未开启算法模型
     */
    public static boolean isAlbumLayout(GuideResponseResult.Card card) {
        // All three conditions must hold. A card with typesetting 2 and album upload on still
        // fails if algoModelSwitch is true.
        return card.albumUploadSwitch &&
                2 == card.typesetting &&
                !card.algoModelSwitch;
    }

    /**
     * 算法类型为 8 或 88
     */
    public static boolean isAlgo8Or88(GuideResponseResult.Card card) {
        return 8 == card.algoType
                || 88 == card.algoType;
    }

    /**
     * 卡片名称为 DZ_J1、DZ_X1 或 DZ_JYB1
     */
    public static boolean isDzCard(GuideResponseResult.Card card) {
        // TextUtils.equals handles null, so a card with no name simply returns false.
        return TextUtils.equals(card.cardName, "DZ_J1")
                || TextUtils.equals(card.cardName, "DZ_X1")
                || TextUtils.equals(card.cardName, "DZ_JYB1");
    }

    /**
     * 算法类型是否为 16
     */
    public static boolean isAlgo16(GuideResponseResult.Card card) {
        return 16 == card.algoType;
    }

    /**
     * 算法类型是否为 20
     */
    public static boolean isAlgo20(GuideResponseResult.Card card) {
        return 20 == card.algoType;
    }

    /**
     * 算法类型是否为 13 到 15
     */
    public static boolean isAlgo13To15(GuideResponseResult.Card card) {
        // Exact matches only: 12 and 16 return false even though 16 has its own predicate.
        return 13 == card.algoType
                || 14 == card.algoType
                || 15 == card.algoType;
    }
}
