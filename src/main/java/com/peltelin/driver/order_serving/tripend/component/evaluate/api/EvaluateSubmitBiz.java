/*
 * Sends the driver's trip feedback to the server. submitFeedbackSatisfaction posts a chosen
 * satisfaction option with its optional text and the selected tags. submitFeedbackQuestion posts
 * one questionnaire answer. Both build a NetParam on the base URL from PayConfigProvider, apply
 * the instance's threadType, hand the request to NetRequestManager and return whatever sendRequest
 * returns. joinTagField turns the tag list into the pipe-separated strings that the satisfaction
 * request sends.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateSubmitBiz {

    /**
     * Passed to every request through setThreadType. It is fixed for the lifetime of this object.
     */
    public final ThreadType threadType;

    public EvaluateSubmitBiz() {
        // The no-argument constructor defaults to ThreadType.MAIN.
        this(ThreadType.MAIN);
    }

    public EvaluateSubmitBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * optionState and conent go out unchanged as option_state and content. The selected tags
     * become two parallel strings, one of ids and one of texts, built with the same order and
     * separator so that entries line up by index. A null or empty tag list sends empty strings for
     * both.
     */
    public Object submitFeedbackSatisfaction(String conent, List<TagEvaluate> selectTags,
                                             @NonNull final String oid, @NonNull final int optionState,
                                             final NetRequestCallback<BaseNetResponse> callback) {

        // Raw Map is used so it can be passed straight to addParams alongside the single params.
        Map tagMap = new HashMap<>();
        tagMap.put("option_tag_id_list", joinTagField(selectTags, TagEvaluate.ITEM_TYPE_ID));
        tagMap.put("option_tag_text_list", joinTagField(selectTags, TagEvaluate.ITEM_TYPE_INFO));

        final NetParam.Builder builder = new NetParam.Builder()
                .setUrl(PayConfigProvider.getInstance().getBaseUrl())
                .setPath("dPostFeedbackSatisfaction")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("option_state", optionState)
                .addParam("content", conent)
                .addParams(tagMap);

        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    /**
     * Each argument is sent under its own key. stage and answerState are ints, with answerState
     * sharing the 1/3 values of QuestionItem.STATE_LOW/STATE_HIGH.
     */
    public Object submitFeedbackQuestion(@NonNull final String oid, String queId,
                                         String queBody, int stage, int answerState,
                                         String answerText, final NetRequestCallback<BaseNetResponse> callback) {
        final NetParam.Builder builder = new NetParam.Builder()
                .setUrl(PayConfigProvider.getInstance().getBaseUrl())
                .setPath("dPostFeedbackQuestionBwh")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("question_id", queId)
                .addParam("question_body", queBody)
                .addParam("question_stage", stage)
                .addParam("answer_state", answerState)
                .addParam("answer_text", answerText);

        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }


    /**
     * Joins one field of every tag with "|" and no trailing separator. For tags (id "7", text
     * "Clean") and (id "9", text "Polite"), ITEM_TYPE_ID gives "7|9" and ITEM_TYPE_INFO gives
     * "Clean|Polite". A null or empty list gives "". Any other itemType appends no field, so three
     * tags give "||".
     */
    public final String joinTagField(List<TagEvaluate> tagList, int itemType) {
        if (tagList == null || tagList.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        final int size = tagList.size();
        for (int i = 0; i < size; i++) {
            if (itemType == TagEvaluate.ITEM_TYPE_ID) {
                sb.append(tagList.get(i).tagId);
            } else if (itemType == TagEvaluate.ITEM_TYPE_INFO) {
                sb.append(tagList.get(i).tagInfo);
            }
            if (i < size - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

}
