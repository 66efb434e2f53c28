/*
 * Holds what one home page refresh brings and what the page shows now, as plain public fields. The
 * nested types with annotations are filled from JSON by Gson under their serialized names. The
 * top-level fields and the HomePageState fields carry no annotations. HomePageState can only be
 * built through create, which fixes the Context it was made with; its other fields stay mutable
 * through setters or direct writes. DialogInfo is the only part that holds a live Android window,
 * and it keeps that window out of serialization.
 */
package com.peltelin.driver.home.model;

import android.app.Activity;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What one refresh of the home page brought (the flag bits say which parts): the header's title,
 * subtitle and page list, the hot map and place with their next refresh, the dialog, the reward
 * cards and content, the popup page and the banner.
 */
public class HomePageInfo {
    public int flags;
    public TimedInfo hotMapInfo;
    public TimedInfo geoReverseInfo;
    public List<Object> pageList;
    public String title;
    public String subTitle;
    public boolean hasMore;
    public DialogInfo dialogInfo;
    public List<RewardCard> rewardCards;
    public String popupUrl;
    public RewardContent rewardContent;
    public String banner;

    /** A part of the page that the server refreshes again after delayMillis. */
    public static class TimedInfo {
        @SerializedName("text")
        public String text;
        @SerializedName("delay_millis")
        public long delayMillis;
    }

    /** An item of the page list: a title and its text. */
    public static class PageItem {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;

        @Override
        public String toString() {
            // With no text the title is shown alone, and a null title becomes "null" through
            // String.valueOf. For example, title "Fare" with text "12" gives "Fare: 12".
            return text == null ? String.valueOf(title) : title + ": " + text;
        }
    }

    /** A dialog the server asks the home page to show; it stays until the driver closes it. */
    public static class DialogInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * Being transient keeps Gson from reading or writing the live dialog, so a parsed
         * DialogInfo starts without one; only attach sets it.
         */
        private transient android.app.Dialog dialog;

        public void attach(Activity activity) {
            // Skips a missing or finishing activity, and a dialog already on screen, so repeated
            // attach calls show at most one dialog at a time.
            if (activity == null || activity.isFinishing() || isShowing()) {
                return;
            }
            // The OK button has no listener, so it only closes the dialog. After that isShowing is
            // false and a later attach shows a new one.
            dialog = new android.app.AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        public boolean isShowing() {
            // False before the first attach as well as after the dialog has been closed.
            return dialog != null && dialog.isShowing();
        }
    }

    /** A reward card, with the time (elapsed realtime) it was first shown. */
    public static class RewardCard {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        public long exposeTime;
    }

    /** The reward content: its cards (tasks). */
    public static class RewardContent {
        @SerializedName("cards")
        public List<RewardCard> cards;
    }

    /**
     * What the home page shows now: the header's title and page list, the hot map and place, the
     * menu items and whether the menu shows.
     */
    public static class HomePageState {
        public final Context context;
        public String title;
        public List<Object> pageList;
        public List<Object> menuItems;
        public TimedInfo hotMapInfo;
        public TimedInfo geoInfo;
        public boolean hasMenu;

        /**
         * Private, so every state comes from create.
         */
        private HomePageState(Context context) {
            this.context = context;
        }

        public static HomePageState create(Context context) {
            return new HomePageState(context);
        }

        public void setHotMapInfo(TimedInfo info) {
            hotMapInfo = info;
        }

        public void setGeoInfo(TimedInfo info) {
            geoInfo = info;
        }

        public void setHasMenu(boolean hasMenu) {
            this.hasMenu = hasMenu;
        }
    }
}
