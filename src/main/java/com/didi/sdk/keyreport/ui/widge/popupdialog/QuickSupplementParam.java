/*
 * Carries the settings for a quick-supplement popup as one Serializable object: the first-level
 * item list, page, app and language identifiers, night mode, dialog title, client role, user and
 * order ids, plus a listener for selections and dismissal in the second-level popup. The listener
 * is a private field reached through its setter and getter; every other field is public and is
 * read or written directly.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSupplementParam implements Serializable {
    //一级类目列表
    public ArrayList<ItemShowInfo.EventItemInfo> report_list = new ArrayList<>();

    //二级页面点击回调
    private SubPopSelectedListener subPopSelectedListener;

    public void setSubPopSelectedListener(SubPopSelectedListener subPopSelectedListener) {
        this.subPopSelectedListener = subPopSelectedListener;
    }

    public SubPopSelectedListener getSubPopSelectedListener() {
        return subPopSelectedListener;
    }

    public String currentPageId;
    public String appId;
    public String lang;
    public String extendParam;

    /**
     * False unless a caller sets it, so a default instance describes day mode.
     */
    public boolean isNightMode = false;

    public String mDialogTitilValue;

    public boolean isDriverClient;
    public String userId;
    public String orderId;

    @Override
    public String toString() {
        // Appends every field, including the listener through its own toString, and puts
        // isDriverClient in quotes like the string fields.
        return "QuickSupplementParam{" +
                "report_list=" + report_list +
                ", subPopSelectedListener=" + subPopSelectedListener +
                ", currentPageId='" + currentPageId + '\'' +
                ", appId='" + appId + '\'' +
                ", lang='" + lang + '\'' +
                ", extendParam='" + extendParam + '\'' +
                ", isNightMode=" + isNightMode +
                ", mDialogTitilValue='" + mDialogTitilValue + '\'' +
                ", isDriverClient='" + isDriverClient + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    /**
     * popwindow 点击 回调
     */
    public interface SubPopSelectedListener {
        /**
         * Called with a position and the item chosen there in the second-level popup.
         */
        void onSubPopItemSelected(int pos, ItemShowInfo.EventItemInfo newEventItem);

        void onSubPopDismissed();
    }

}
