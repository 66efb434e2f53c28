package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷信息
 */
public class FeedbackQuestionnaire implements Serializable {

    // 当前题还没回答,初始状态为0
    public static final int NOT_ANSWER = 0;

    // 当前题已经回答
    public static final int HAS_ANSWERED = 1;

    /**
     * 题目id
     */
    @SerializedName("question_id")
    public String questionId;

    /**
     * 题干
     */
    @SerializedName("question_body")
    public String questionBody;

    /**
     * 题目阶段
     */
    @SerializedName("question_stage")
    public int questionStage;

    /**
     * 题目级别
     */
    @SerializedName("question_level")
    public int questionLevel;

    /**
     * 当前题回答状态
     * 0:未回答；
     * 1：已回答
     */
    @SerializedName("question_answer_status")
    public int questionAnswerStatus;

    /**
     * 当前题的回答
     */
    @SerializedName("answer_list")
    public List<QuestionItem> answerList;


}
