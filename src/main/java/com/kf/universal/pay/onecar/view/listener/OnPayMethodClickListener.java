/*
 * Implemented by whoever handles the list: position is the row's adapter index and itemModel the
 * data behind it.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/**
 * A tap on a pay method of the cashier's list, with its row.
 */
public interface OnPayMethodClickListener {
    void onPayMethodClick(int position, UniversalPayItemModel itemModel);
}
