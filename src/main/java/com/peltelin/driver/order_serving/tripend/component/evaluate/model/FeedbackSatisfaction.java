/*
 * Satisfaction questionnaire read by Gson: titles, a replied flag and the list of options the
 * driver can choose.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 满意度问卷
 */
public class FeedbackSatisfaction implements Serializable {
    /**
     * 是否已有评价数据
     * 0:没有评价数据
     * 1:已经存在评价数据
     */
    public static final int NO_EVALUATE = 0;
    /**
     * Values for isReplied, where 0 means no answer yet and 1 means answered.
     */
    public static final int HAS_EVALUATED = 1;

    @SerializedName("satisfaction_title")
    public String titleEvaluate;  //问卷主标题

    @SerializedName("satisfaction_change_over_text")
    public String titleLabelEvaluate; //问卷内容切换文案

    /**
     * 当前问卷是否已经有了回复/当前状态
     * 0:当前问卷还未进行回复
     * 1:当前问卷已经有了回复内容
     */
    @SerializedName("satisfaction_is_replied")
    public int isReplied;

    /**
     * Each entry is one ContentEvaluate option. The list may be null when the JSON omits it.
     */
    @SerializedName("satisfaction_option_list")
    public List<ContentEvaluate> contentEvaluateCollection;  //问卷详细内容

}
