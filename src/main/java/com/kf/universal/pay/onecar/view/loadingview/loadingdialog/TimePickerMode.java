package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

/**
 * 时间选择器模式
 */
public enum TimePickerMode{
    /**
     * 普通模式
     */
    Normal,
    /**
     * 全球化模式
     */
    Global
}
