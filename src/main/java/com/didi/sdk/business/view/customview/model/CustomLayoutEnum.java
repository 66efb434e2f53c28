/*
 * Custom layout types, each carrying an int code; getAll builds a fresh array listing the single
 * constant.
 */
package com.didi.sdk.business.view.customview.model;

/**
 * 自定义布局类型
 */
public enum CustomLayoutEnum {
    interceptEndOff(1);//行程结束关闭


    public final int value;

    private CustomLayoutEnum(int value) {
        this.value = value;
    }

    public static CustomLayoutEnum[] getAll() {
        return new CustomLayoutEnum[]{interceptEndOff};
    }

    public int getValue() {
        return value;
    }

}
