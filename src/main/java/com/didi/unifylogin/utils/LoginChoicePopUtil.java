/*
 * Shows a non-cancelable list dialog of centered choices and converts gatekeeper roles into those
 * choices. Items are matched to rows only by position: the dialog gets just each item's text, so
 * the item listener must map the clicked position back into the same list it passed in.
 */
package com.didi.unifylogin.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.List;

import wheel.ChoiceListDialog;

public class LoginChoicePopUtil {
    public static void showChoicePop(@NonNull final FragmentActivity activity,
                                     @NonNull List<ChoiceItem> itemList,
                                     @NonNull AdapterView.OnItemClickListener listener,
                                     final View.OnClickListener clickListener) {
        // An empty list shows nothing and no listener is ever called.
        if (itemList.size() < 1) {
            return;
        }

        List<ChoiceListDialog.Item> dataList = new ArrayList<>();
        for (ChoiceItem item : itemList) {
            ChoiceListDialog.Item e = new ChoiceListDialog.Item();
            e.mItemName = item.msg;
            dataList.add(e);
        }

        final ChoiceListDialog dialog = new ChoiceListDialog();
        dialog.setCancelable(false);
        dialog.setAdapter(new ChoiceListDialog.ItemAdapter(activity, dataList) {
            @Override
            public int getTextGravity() {
                return Gravity.CENTER;
            }
        });

        // The button runs the caller's listener first and then dismisses the dialog; item clicks
        // go straight to the given listener and do not dismiss it here.
        dialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setOnItemClickListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public static class ChoiceItem {
        public int id;
        public String msg;

        public ChoiceItem(int id, String msg) {
            this.id = id;
            this.msg = msg;
        }
    }

    /**
     * Keeps the role order, so a position in the result matches the same position in itemList; an
     * empty input gives null, not an empty list.
     */
    public static List<ChoiceItem> toChoiceItems(@NonNull List<GateKeeperResponse.Role> itemList) {
        if (itemList.size() < 1) {
            return null;
        }
        List<ChoiceItem> choiceItemList = new ArrayList<>();
        for (GateKeeperResponse.Role item : itemList) {
            ChoiceItem ci = new ChoiceItem(item.id, item.text);
            choiceItemList.add(ci);
        }

        return choiceItemList;
    }
}
