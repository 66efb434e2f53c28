/*
 * Builds the ordered list of document cards to photograph for a business type and keeps shared
 * static state: the current business type and a map from card code to display label. initLabels
 * fills that map from string resources. getCardCode turns a card name such as "J1" into the same
 * codes, so getLabel can find the caption for a card. getCardsForType chooses the card count and
 * the auto-detect flag per type, and buildCardList creates the cards. reset clears both pieces of
 * state, which every caller shares because they are static.
 */
package safety.card;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetectionCardUtils {

    public final static String JSZ = "J";//驾驶证
    public final static String CAR = "C";//车牌
    public final static String SFZ = "S";//身份证
    public final static String XSZ = "X";//行驶证
    /**
     * Set by initLabels or setCurrentType and emptied by reset; it is null until one of them runs.
     */
    public static String currentType;//业务类型

    /**
     * Keyed by the codes getCardCode returns. Putting a repeated key replaces its label, and
     * getLabel gives null for a code that was never put.
     */
    public static SparseArray<String> labels = new SparseArray<>();//标签

    public static void reset(){
        currentType ="";
        labels.clear();
    }

    /**
     * Needs a non-null Activity because every label is read from string resources; it also records
     * type as the current business type. Codes 1 to 9 belong to card sides, and -1 and -2 to the
     * two single-card types.
     */
    public static void initLabels(String type, Activity context) {
        setCurrentType(type);
        putLabel(1, context.getString(R.string.safety_god_driving_lis) + context.getString(R.string.safety_god_detection_card_pre1));
        putLabel(2, context.getString(R.string.safety_god_driving_lis) + context.getString(R.string.safety_god_detection_card_pre2));
        putLabel(3, context.getString(R.string.safety_god_vehicle_lis) + context.getString(R.string.safety_god_detection_card_pre1));
        putLabel(4, context.getString(R.string.safety_god_vehicle_lis_b));
        putLabel(5, context.getString(R.string.safety_god_vehicle_lis) + context.getString(R.string.safety_god_detection_card_pre2));
        putLabel(6, context.getString(R.string.safety_god_id) + context.getString(R.string.safety_god_detection_id_card_pre1));
        putLabel(7, context.getString(R.string.safety_god_id) + context.getString(R.string.safety_god_detection_id_card_pre2));
        putLabel(8, context.getString(R.string.safety_god_car));
        putLabel(9, context.getString(R.string.safety_god_car_plate));
        putLabel(-1, context.getString(R.string.safety_god_wycj));//车机
        putLabel(-2, context.getString(R.string.safety_god_wycy));//车云
    }

    public static void setCurrentType(String currentType) {
        DetectionCardUtils.currentType = currentType;
    }

    public static List<Card> getCardsForType(String businessName) {
        List<Card> cardList = new ArrayList<>();
        // A null businessName throws NullPointerException at this switch, and a name that matches
        // no case returns the empty list.
        switch (businessName) {
            case JSZ: //驾驶证
                cardList = buildCardList(JSZ, 2, 1);
                break;
            case SFZ: //身份证
                cardList = buildCardList(SFZ, 2, 1);
                break;
            case XSZ: //行驶证
                cardList = buildCardList(XSZ, 3, 1);
                break;
            case CAR: //车牌
                cardList = buildCardList(CAR, 1, 1);
                break;
            case "WJ": //车机
            case "WY": //车云
                // WJ and WY give one card with automatic picture detection off (0); every other
                // known type passes 1.
                cardList = buildCardList(businessName, 1, 0);
                break;
        }
        return cardList;
    }

    /**
     * For example, "X2" gives 5 and "X3" gives 4. VIN1 (12) and C2 (88) have no label from
     * initLabels, so getLabel returns null for them, and an unknown name gives 0.
     */
    public static int getCardCode(String key) {
        switch (key) {
            case "J1":
                return 1;
            case "J2":
                return 2;
            case "X1":
                return 3;
            case "X2":
                return 5;
            case "X3":
                return 4;
            case "S1":
                return 6;
            case "S2":
                return 7;
            case "C1":
                return 8;
            case "WJ1":
                return -1;
            case "WY1":
                return -2;
            case "VIN1":
                return 12;
            case "C2":
                return 88;
            default:
                return 0;
        }
    }

    public static List<Card> buildCardList(String prefix, int size, int picAutoDect) {
        List<Card> cardList = new ArrayList<>(size);
        Random random = new Random();
        // 随机决定前两张卡的顺序
        int currentType = random.nextInt(2) + 1;
        if (size == 1) {
            Card current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + 1);
            cardList.add(current);
        } else if (size == 2) {
            Card current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + currentType);
            cardList.add(current);
            current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + (currentType == 1 ? 2 : 1));
            cardList.add(current);
        } else if (size == 3) {
            Card current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + currentType);
            cardList.add(current);
            current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + (currentType == 1 ? 2 : 1));
            cardList.add(current);
            current = new Card();
            current.setPicAutoDect(picAutoDect);
            current.setCardName(prefix + 3);
            cardList.add(current);
        }

        return cardList;
    }

    public static String getCurrentType() {
        return currentType;
    }

    /**
     * Returns the name of the whole document type rather than one card side, or an empty string
     * for an unknown name.
     */
    public static String getTypeName(Context context, String businessName) {
        switch (businessName) {
            case "J": //驾驶证
                return context.getString(R.string.safety_god_driving_lis);
            case "S": //身份证
                return context.getString(R.string.safety_god_id);
            case "X": //行驶证
                return context.getString(R.string.safety_god_vehicle);
            case "C": //车牌
                return context.getString(R.string.safety_god_car);
            case "WJ": //车机
                return context.getString(R.string.safety_god_wycj);
            case "WY": //车云
                return context.getString(R.string.safety_god_wycy);
        }
        return "";
    }

    public static void putLabel(int key, String label) {
        labels.put(key, label);
    }

    public static String getLabel(int key) {
        return labels.get(key);
    }
}
