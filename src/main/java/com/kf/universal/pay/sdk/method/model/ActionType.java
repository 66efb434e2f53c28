/*
 * Values for PayBillDetail.ExplainInfo.type. The private constructor keeps the class a holder of
 * constants only.
 */
package com.kf.universal.pay.sdk.method.model;

/**
 * What a tap on a bill's explain text does: open its page, or only explain (the text itself is
 * the explanation, its braced parts highlighted).
 */
public final class ActionType {
    public static final int ACTION_TYPE_LINK = 0;
    public static final int ACTION_TYPE_EXPLAIN = 1;

    private ActionType() {
    }
}
