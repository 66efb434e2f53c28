/*
 * One answer choice of a questionnaire question, read by Gson, with its text, chosen flag,
 * feedback text and evaluation state.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题信息
 */
public class QuestionItem implements Serializable {
    /**
     * Values for answerIsChosen.
     */
    public static final int NOT_CHOSEN = 0;   //答案未被选中
    public static final int HAS_CHOSEN = 1;   //答案已被选中

    /**
     * Values for answerState, equal to ConstantEvaluate.LOW_EVALUATE and HIGH_EVALUATE.
     */
    public static final int STATE_LOW = 1;    //答案对应的评价状态
    public static final int STATE_HIGH = 3;

    @SerializedName("answer_text")
    public String answerText;  //回答题文

    /**
     * 当前回答是否已被选中
     */
    @SerializedName("answer_is_chosen")
    public int answerIsChosen;

    /**
     * Extra wording shown alongside the answer.
     */
    @SerializedName("answer_feedback_text")
    public String answerFeedbackText;  //文案补充

    /**
     * 当前答案对应的评价状态
     * 1:偏差
     * 3:良好
     */
    @SerializedName("answer_state")
    public int answerState;
}
