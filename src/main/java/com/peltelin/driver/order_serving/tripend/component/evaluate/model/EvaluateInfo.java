/*
 * Top-level evaluation payload for a trip, read by Gson. It holds an optional question list, a
 * satisfaction questionnaire and a switch text, and any of these may be null when absent from the
 * JSON.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评价信息
 */
public class EvaluateInfo implements Serializable {

    @SerializedName("feedback_question_list")
    public List<FeedbackQuestionnaire> feedbackQuestionnaireList;

    @SerializedName("feedback_satisfaction")
    public FeedbackSatisfaction feedbackSatisfaction;

    @SerializedName("feedback_change_text")
    public String feedbackChangeText;

    /**
     * Two type values that tell the questionnaire list apart from the satisfaction block.
     */
    public static final int TYPE_EVALUATE_QUESTION = 0;
    public static final int TYPE_EVALUATE_SATISFACTION = 1;

    /**
     * Nested values print through their own toString. FeedbackSatisfaction does not override it,
     * so it shows the default class-and-hash form.
     */
    @Override
    public String toString() {
        return "EvaluateInfo{" +
                "feedbackChangeText='" + feedbackChangeText + '\'' +
                ", feedbackQuestionnaireList=" + feedbackQuestionnaireList +
                ", feedbackSatisfaction=" + feedbackSatisfaction + '}';
    }
}
