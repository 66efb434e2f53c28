/*
 * Serializable data holder for the guide page answer; every field is public and set by whoever
 * builds the object, with no checks here.
 */
package com.didi.safety.onesdk.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * The guide page answer of the safety check: the card to capture (what it is, how it is laid out
 * and checked, the texts of its guide page) and the colours the pages are drawn in.
 */
public class GuideResponseResult implements Serializable {

    /**
     * Each card's settings; because Card and ViewColor are Serializable, the whole tree of cards
     * and colours can go into an Intent extra or a Bundle.
     */
    public static class Card implements Serializable {
        public String cardName;
        public String cardImgDesc;
        /** 1: a single picture; 2: a page with the album upload. */
        public int typesetting;
        /** The kind of recogniser that checks the card. */
        public int algoType;
        public boolean algoModelSwitch;
        public boolean albumUploadSwitch;
        public boolean voicebroadcastSwitch;
        public boolean isRealTimeUpload;
        public String hintWriting;
        public String hintWritingTitle;
        public String linkWriting;
        public String linkAddress;
        public String guideRedirectWriting;
        public String guidePageFrameUrl;
        public String previewUrl;
        /**
         * Alternative cards of the same shape, so each entry can hold its own backup list and
         * colours in turn.
         */
        public List<Card> backupCard;
        public ViewColor viewColor;
    }

    /**
     * The colours are kept as strings; nothing here parses them.
     */
    public static class ViewColor implements Serializable {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
