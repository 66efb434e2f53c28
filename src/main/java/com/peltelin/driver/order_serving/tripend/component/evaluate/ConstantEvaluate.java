/*
 * Shared keys and flag values for the trip-end evaluation screen. The write-entrance flags 1/0
 * line up with ContentEvaluate.isWriteEntranceAppear, and HIGH/LOW 3/1 have the same values as
 * QuestionItem.STATE_HIGH/STATE_LOW.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

public class ConstantEvaluate {

    public static final String ORDER_ID = "order_id";
    public static final String IS_EVALUATED = "is_evaluated";
    public static final String DATA_EVALUATE = "data_evaluate";
    public static final String DATA_SATISFACTION = "data_feedbackSatisfaction";

    /**
     * The two emoji types are told apart only by these values, 0 and 1.
     */
    public static final int TYPE_OMEGA_EMOJI_SATISFY = 0;
    public static final int TYPE_OMEGA_EMOJI_UNSATISFY = 1;

    /**
     * write中心的填写入口是否显示
     */
    public static final int WRITE_ENTRANCE_APPEAR = 1;
    public static final int WRITE_ENTRANCE_DISAPPEAR = 0;

    public static final int HIGH_EVALUATE = 3;
    public static final int LOW_EVALUATE = 1;

    /**
     * 标签列表的每行个数
     */
    public static final int COLUMN_COUNT = 2;
}
