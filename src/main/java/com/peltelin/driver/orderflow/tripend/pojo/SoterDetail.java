/*
 * Holds the face and voice checks that a trip-end response asks for, filled from JSON by Gson
 * through the SerializedName keys. Both nested types implement Serializable as well, because Java
 * serialization of a SoterDetail also writes its face and voice objects. The toString methods
 * print every field, so they can be used for logging.
 */
package com.peltelin.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoterDetail implements Serializable {
    /**
     * Gson leaves face or voice null when the key is missing from the JSON, so check both before
     * use.
     */
    @SerializedName("face")
    public Face face;
    @SerializedName("voice")
    public Voice voice;

    @Override
    public String toString() {
        return "SoterDetail{face=" + this.face + ", voice=" + this.voice + '}';
    }

    /**
     * The voice check that the trip end asks for: its status, business code and session.
     */
    public static class Voice implements Serializable {
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("status")
        public int status;
        @SerializedName("voice_session")
        public String voiceSession;

        @Override
        public String toString() {
            return "Voice{status=" + this.status + ", bizCode=" + this.bizCode + ", voiceSession='" + this.voiceSession + '\'' + '}';
        }
    }

    /**
     * The face check prompt, with its status, business code, text, guide page and session.
     */
    public static class Face implements Serializable {
        /**
         * Gson leaves missing numeric keys at 0 and missing string keys at null.
         */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("content")
        public String content;
        @SerializedName("face_session")
        public String faceSession;
        @SerializedName("guide_page")
        public String guidePage;
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;

        @Override
        public String toString() {
            return "Face{status=" + this.status + ", bizCode=" + this.bizCode + ", title='" + this.title + '\'' + ", content='" + this.content + '\'' + ", faceSession='" + this.faceSession + '\'' + ", guidePage='" + this.guidePage + '\'' + ", autoJumpIn=" + this.autoJumpIn + '}';
        }
    }
}
