/*
 * Carries values one page hands to the next, such as ids, token, business type, chosen card and
 * feature switches, as public fields with no checks or defaults beyond Java's.
 */
package app.jalnovel.guide;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

/**
 * 页面间通信对象
 */
public class EidParams {
    public String oneId;
    public int bizCode;
    public String token;
    public BIZ_TYPE businessType;
    public GuideResponseResult.Card card;
    public int from;
    public boolean requestPermission;
    public boolean userGuide;
    /**
     * ocr拍照的的边框选择
     */
    public List<String> cardArray;
    /**
     * 边框选择的单项
     */
    public int cardIndex;
    /**
     * 是否屏蔽录屏拉起
     */
    public boolean shieldingRecordScreen;
    /**低质量图片开关*/
    public boolean lowQualityPicSwitch;
}
