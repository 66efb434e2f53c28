/*
 * Gson model for a message box response: a HomeResponse carrying a GetMsgBox, which holds one
 * message's order id, status, display text, TTS text and priority, type, URL, scene id, voice URL,
 * broadcast type, tag list and statistics. Three int constants, 0, 1 and 2, are named for
 * broadcast types. Keys absent from the JSON leave the int fields at 0 and object fields null.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.peltelin.driver.home.model.HomeResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.TagEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgBoxData extends HomeResponse<MsgBoxData.GetMsgBox> {
    public static final int BROADCAST_TYPE_NONE = 0;
    public static final int BROADCAST_TYPE_PRIMARY = 1;
    public static final int BROADCAST_TYPE_SECONDARY = 2;


    public static class GetMsgBox implements Serializable {

        /**
         * Each field is filled from the JSON key named in its annotation, not from its Java name.
         */
        @SerializedName("oid")
        public String oid;
        @SerializedName("status")
        public int status;
        @SerializedName("text")
        public String text;
        @SerializedName("tts")
        public String tts;
        @SerializedName("tts_priority")
        public int tts_priority;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;
        /**
         * Java name sceneId differs from the JSON key scene_id, so renaming the field is safe but
         * changing the annotation breaks parsing.
         */
        @SerializedName("scene_id")
        public int sceneId;
        @SerializedName("voiceUrl")
        public String voiceUrl;
        @SerializedName("broadcast_type")
        public int broadcast_type;

        @SerializedName("small_tag_info")
        public ArrayList<TagEntity> tagEntity;

        @SerializedName("statistics_content")
        public Statistics statistics_content;

        @Override
        public String toString() {
            // Lists every field except the tag list; statistics_content is printed through its own
            // toString, or as "null".
            return "GetMsgBox{" +
                    "oid='" + oid + '\'' +
                    ", status=" + status +
                    ", text='" + text + '\'' +
                    ", tts='" + tts + '\'' +
                    ", tts_priority=" + tts_priority +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", sceneId=" + sceneId +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    ", broadcast_type=" + broadcast_type +
                    ", statistics_content=" + statistics_content +
                    '}';
        }

        /**
         * Statistics for a message: an event id and its parameters, both kept as raw strings.
         */
        public static class Statistics implements Serializable {
            @SerializedName("msg_event_id")
            public String msg_event_id;
            @SerializedName("statis_params")
            public String statis_params;

            @Override
            public String toString() {
                return "Statistics{" +
                        "msg_event_id='" + msg_event_id + '\'' +
                        ", statis_params='" + statis_params + '\'' +
                        '}';
            }
        }
    }
}
