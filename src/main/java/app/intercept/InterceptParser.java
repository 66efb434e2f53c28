/*
 * Converts a card's JSON object into an InterceptCustomModel with one shared Gson, but only for
 * the interceptEndOff card type; any other type, a null value or non-object JSON yields null.
 */
package app.intercept;

import com.didi.sdk.business.view.customview.model.CustomLayoutEnum;
import com.didi.sdk.business.view.customview.model.InterceptCustomModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class InterceptParser {

    public static final Gson GSON = new Gson();

    public static InterceptResult parseIntercept(Integer cardType, JsonElement cardContents) {
        // Checking cardType for null first keeps its unboxing in the final comparison from
        // throwing.
        if (cardType != null && cardContents != null && cardContents.isJsonObject()
                && cardType == CustomLayoutEnum.interceptEndOff.getValue()) {
            return GSON.fromJson(cardContents, InterceptCustomModel.class);
        }
        return null;
    }
}
