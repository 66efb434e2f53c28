/*
 * One selectable option in the satisfaction questionnaire, filled by Gson from the option JSON. It
 * carries the option's icon and texts, its evaluation state and tags, the write-entrance flag and
 * text, and echo content for an option that was already chosen.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContentEvaluate implements Serializable {

    /**
     * 该评价项是否被选中
     */
    @SerializedName("option_is_chosen")
    public int isChosen;

    @SerializedName("option_icon_static")
    public String iconUnchoseUrl;   //选项图标静态地址

    @SerializedName("option_icon_text")
    public String iconText;      //选项图标文案

    @SerializedName("option_explain_text")
    public String explainText;   //选项说明文案

    @SerializedName("option_enquire_text")
    public String enquireText;   //选项询问文案

    /**
     * Sent back as option_state by EvaluateSubmitBiz.submitFeedbackSatisfaction.
     */
    @SerializedName("option_state")
    public int stateEvaluate;  //选项评价状态

    @SerializedName("option_submit_button_text")
    public String submitBtnText;  //问卷提交按钮文案

    /**
     * Raw server list. Tags with an empty id or text are dropped if it is passed through
     * EvaluateRecyclerViewAdapter.setTagList.
     */
    @SerializedName("option_tag_list")
    public List<TagEvaluate> tagList;   //问卷标签数组

    /**
     * write中心的入口信息
     */
    @SerializedName("write_entrance_appear")
    public int isWriteEntranceAppear;

    @SerializedName("write_entrance_text")
    public String hintText;

    /**
     * 选中后的回显内容
     */
    @SerializedName("option_is_chosen_title")
    public String ChosenTitle;

    @SerializedName("option_is_chosen_content")
    public String chosenContent;

    /**
     * Tags of the earlier answer, kept separate from tagList.
     */
    @SerializedName("option_is_chosen_tag_list")
    public List<TagEvaluate> chosenTagList;

}
