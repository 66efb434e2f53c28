/*
 * Defines a service-provider contract for querying, refreshing and observing an online state,
 * together with the data types that travel with it. Gson fills SetOnlineStatusResponse and
 * GetOnlineStatusResponse from JSON through @SerializedName keys, and RightsRecommend can also
 * pass through an Android Parcel. Listeners register through addListener and removeListener, and
 * the adapter classes give empty bodies so a subclass overrides only what it needs. OnlineScene is
 * a chainable value object, built by static factories and handed to checkScene, whose int fields
 * take SceneCode and DisplayType constants.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

@ServiceProvider
public interface OnlineStateServiceProvider {

    String END_OFF_DIALOG_KEY = "endOffDialog";
    String RECORD_PROTOCOL_FLAG_KEY = "recordProtocolFlag";

    boolean isValid(@androidx.annotation.fiftyninephvyeu Object object);
    boolean isValidState(@androidx.annotation.fiftyninephvyeu Object object);
    boolean isDialogShowing();

    boolean isSupported();

    boolean isOnline();

    void refresh();

    void addListener(StateListener listener);

    void removeListener(StateListener listener);

    /**
     * Receives an OnlineScene carrying a scene code, a display type and the enabled, withDialog,
     * autoClose and forceOnline flags; the static factories on OnlineScene build the usual
     * combinations.
     */
    boolean checkScene(OnlineScene scene);

    @androidx.annotation.fiftyninephvyeu
    OnlineState getOnlineState();

    /**
     * Reply model for a set-online request. Wire keys differ from field names in places: auth_data
     * fills data, while the key data fills interceptData, so a field can be renamed without
     * touching the JSON but a key string cannot.
     */
    class SetOnlineStatusResponse implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * errno stays at -1 when the one-argument constructor is used, e.g. new
         * SetOnlineStatusResponse("timeout") gives errno -1 and errmsg "timeout"; the two-argument
         * constructor sets both.
         */
        @SerializedName("errno")
        public int errno = -1;
        @SerializedName("errmsg")
        public String errmsg;

        @SerializedName("auth_data")
        public SetOnlineStatusData data;

        @SerializedName("remind_data")
        public OffInterveneData offInterveneData;

        @SerializedName("prompt_data")
        public StartOffInterveneData startOffInterveneData;
        @SerializedName("prompt_url")
        public String serviceProtocolUrl;

        @SerializedName("data")
        public InterceptData interceptData;

        public SetOnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        public SetOnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        /**
         * A non-static inner class, so each instance holds a hidden reference to an enclosing
         * SetOnlineStatusResponse and outside code must create it as outer.new
         * SetOnlineStatusData(); the same holds for the other non-static nested classes here.
         */
        public class SetOnlineStatusData implements Serializable {
            private static final long serialVersionUID = 1L;
            public static final int VERIFY_REQUIRED = 1;
            @SerializedName("need_verify")
            public int need_verify;
            @SerializedName("btn_left")
            public String btn_left;
            @SerializedName("btn_right")
            public String btn_right;
            @SerializedName("msg")
            public String dialog_msg;
            @SerializedName("left_url")
            public String left_url;
            @SerializedName("right_url")
            public String right_url;
            @SerializedName("face_session")
            public String faceSession;
            public String phone;
        }

        public class InterceptOtherData implements Serializable {
            @SerializedName("interveneName")
            public String interveneName;

            @SerializedName("displayType")
            public int displayType;

            @SerializedName("interrupt_url")
            public String interruptUrl;

            @SerializedName("desLocation")
            public DesLocation desLocation;

            @SerializedName("biz_code")
            public int faceBizCode;
            @SerializedName("face_session")
            public String faceSession;
        }

        /**
         * Shared by InterceptOtherData and OffInterveneData under the desLocation key; lat and lng
         * are doubles that stay 0.0 when missing.
         */
        public class DesLocation implements Serializable {
            @SerializedName("lat")
            public double lat;
            @SerializedName("lng")
            public double lng;
        }

        /**
         * Static nested, so it can be constructed without an enclosing instance, which its Parcel
         * constructor and CREATOR need; eight of its nine fields travel through the Parcel.
         */
        public static class RightsRecommend implements Parcelable {

            @SerializedName("activity_id")
            public String id;

            @SerializedName("h5_card_link")
            public String displayH5Url;
            @SerializedName("h5_display_ratio")
            public float h5DisplayRatio;

            @SerializedName("type")
            public String type;

            @SerializedName("title")
            public String title;

            @SerializedName("image")
            public String pic_url;

            @SerializedName("content")
            public String content;

            @SerializedName("link")
            public String to_page_link;

            // not written to the parcel
            @SerializedName("log_data")
            public HashMap<String, Object> logData;

            /**
             * Reads in exactly the order writeToParcel writes: displayH5Url, h5DisplayRatio, id,
             * pic_url, to_page_link, title, content, type. A Parcel carries no field names, so
             * changing the order on one side misaligns every later read; logData is never read, so
             * it is null on an instance rebuilt here.
             */
            protected RightsRecommend(Parcel in) {
                displayH5Url = in.readString();
                h5DisplayRatio = in.readFloat();
                id = in.readString();
                pic_url = in.readString();
                to_page_link = in.readString();
                title = in.readString();
                content = in.readString();
                type = in.readString();
            }

            /**
             * Any change to this sequence must be mirrored in the Parcel constructor; flags is
             * ignored.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(displayH5Url);
                dest.writeFloat(h5DisplayRatio);
                dest.writeString(id);
                dest.writeString(pic_url);
                dest.writeString(to_page_link);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(type);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this field only by the exact name CREATOR, and it must be public
             * static for unparceling to work.
             */
            public static final Creator<RightsRecommend> CREATOR = new RightsRecommendCreator();
        }

        public class StartOffInterveneData implements Serializable {
            @SerializedName("msg")
            public String msg;
            @SerializedName("btn_left")
            public String btnLeft;
            @SerializedName("btn_right")
            public String btnRight;
            @SerializedName("left_url")
            public String leftUrl;
            @SerializedName("right_url")
            public String rightUrl;
        }

        public class OffInterveneData implements Serializable {
            @SerializedName("displayType")
            public int displayType;

            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("desLocation")
            public DesLocation desLocation;

            @SerializedName("imageUrl")
            public String imageUrl;
            @SerializedName("leftButton")
            public String leftButton;
            @SerializedName("rightButton")
            public String rightButton;
            @SerializedName("interveneName")
            public String interveneName;


        }

        /**
         * Static nested model filled from the reply's data key; amount stays a String, so whatever
         * number format the server sends arrives unparsed.
         */
        public static class InterceptData implements Serializable {
            /**
             * Runtime-retained annotation holding the constants 0 to 5; tagging type with it
             * records the intended range, but Java enforces nothing, so any int in the JSON is
             * stored.
             */
            @Retention(RetentionPolicy.RUNTIME)
            public @interface InterceptType {
                int TYPE_0 = 0;
                int TYPE_1 = 1;
                int TYPE_2 = 2;
                int TYPE_3 = 3;
                int TYPE_4 = 4;
                int TYPE_5 = 5;
            }

            @SerializedName("type")
            @InterceptType
            public int type;
            @SerializedName("title")
            public String title;
            @SerializedName("button_continue")
            public String button_continue;
            @SerializedName("button_cancel")
            public String button_cancel;
            @SerializedName("amount")
            public String amount;
            @SerializedName("is_reward")
            public int is_reward;
            @SerializedName("top_image_url")
            public String top_image_url;
            @SerializedName("bottom_image_url")
            public String red_envelopes_image_url;
            @SerializedName("other_data")
            public InterceptOtherData otherData;
            @SerializedName("hook_info")
            public @androidx.annotation.fiftyninekrdiniu
            DialogServiceProvider.DialogInfo hookInfo;
            @SerializedName("rights_recommend")
            public ArrayList<RightsRecommend> rightsRecommend;
            public DialogServiceProvider.ButtonClickCallback btnClickCallback;

        }
    }

    /**
     * Reply model for a get-online request, and unlike SetOnlineStatusResponse it is not
     * Serializable. is_online and is_record_permission appear both at the top level and inside
     * data, and Gson fills each copy only from its own level of the JSON.
     */
    class GetOnlineStatusResponse {


        @SerializedName("errno")
        public int errno = -1;
        @SerializedName("errmsg")
        public String errmsg;

        @SerializedName("is_online")
        public int isOnline;

        @SerializedName("is_record_permission")
        public int isRecordPermission;

        @SerializedName("data")
        public OnlineStatusData data;

        public GetOnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        public GetOnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        /**
         * data prints through Object.toString, since OnlineStatusData does not override it, so it
         * shows as a class name and hash code, or as null.
         */
        @Override
        public String toString() {
            return "GetOnlineStatusResponse{" +
                    "errno=" + errno +
                    ", errmsg='" + errmsg + '\'' +
                    ", isOnline=" + isOnline +
                    ", isRecordPermission=" + isRecordPermission +
                    ", data=" + data +
                    '}';
        }

        public static class OnlineStatusData {

            @SerializedName("is_online")
            public int isOnline;
            @SerializedName("is_record_permission")
            public int isRecordPermission;
            @SerializedName("need_offline")
            public int needOffline;

        }
    }

    /**
     * Adds no methods; implementing it gives a listener a distinct type while its callbacks stay
     * those of StateListener.
     */
    interface ExtendedStateChangeListener extends StateListener {

    }

    /**
     * Two callbacks, one for the main state and one for the silent state, each passed a Bundle of
     * extras.
     */
    @ServiceProvider
    interface StateListener {

        void onStateUpdated(boolean newState, @androidx.annotation.fiftyninekrdiniu Bundle extra);

        void onSilentStateUpdated(boolean silentState, @androidx.annotation.fiftyninekrdiniu Bundle extra);
    }

    /**
     * Empty bodies for both StateListener callbacks, so a subclass overrides only the one it
     * needs.
     */
    class StateChangeAdapter implements StateListener {

        @Override
        public void onStateUpdated(boolean newState, @androidx.annotation.fiftyninekrdiniu Bundle extra) {}

        @Override
        public void onSilentStateUpdated(boolean silentState, @androidx.annotation.fiftyninekrdiniu Bundle extra) {}
    }

    class DefaultStateAdapter extends StateChangeAdapter {}

    interface ExtendedOnlineCallback extends OnlineCallback {

    }

    /**
     * Extends StateListener with silent and record callbacks, so an implementation answers four
     * methods in all.
     */
    interface OnlineCallback extends StateListener {

        void onSilentChanged(boolean on);

        void onRecordChanged(boolean protocolFlag);

    }

    /**
     * Declared before its superclass, which Java allows because member order inside a type does
     * not matter; it inherits empty bodies for all four OnlineCallback methods.
     */
    class DefaultOnlineStateAdapter extends OnlineCallbackAdapter {

    }

    /**
     * Takes the two StateListener no-ops from StateChangeAdapter and adds empty onSilentChanged
     * and onRecordChanged, so it covers OnlineCallback fully.
     */
    class OnlineCallbackAdapter extends StateChangeAdapter implements OnlineCallback {

        @Override
        public void onSilentChanged(boolean on) {

        }

        @Override
        public void onRecordChanged(boolean protocolFlag) {

        }
    }

    interface OnlineStateMarker {

    }

    interface OnlineState {

        void setOnline(boolean online);

        boolean isOnline();
    }

    boolean isRecordAllowed();

    @androidx.annotation.fiftyninekrdiniu
    OnlineScene getCurrentScene();

    /**
     * Runtime-retained scene constants. The values are not contiguous (1 to 4, 12 to 15, 18 to 22,
     * 95 to 99, and 0), and 0 is OnlineScene's default.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SceneCode {
        int SCENE_1 = 1;
        int SCENE_2 = 2;
        int SCENE_3 = 3;
        int SCENE_4 = 4;

        int SCENE_12 = 12;

        int SCENE_13 = 13;
        int SCENE_14 = 14;
        int SCENE_15 = 15;
        int SCENE_18 = 18;
        int SCENE_19 = 19;
        int SCENE_20 = 20;
        int SCENE_21 = 21;
        int SCENE_22 = 22;

        int SCENE_95 = 95;
        int SCENE_96 = 96;
        int SCENE_97 = 97;
        int SCENE_98 = 98;
        int SCENE_99 = 99;
        int SCENE_0  = 0;

    }

    /**
     * Display type constants 0 to 4; TYPE_0 is OnlineScene's default, and factory names such as
     * createType3 refer to these values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DisplayType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;

    }

    /**
     * Mutable scene description. A fresh instance has enabled false, type 0, scene 0, withDialog
     * false, autoClose true and forceOnline false. The fields are package-private, so other
     * packages go through the getters and setters, and each setter returns this for chaining.
     */
    class OnlineScene {

        boolean enabled = false;

        @DisplayType
        int type = DisplayType.TYPE_0;

        @SceneCode
        int scene = SceneCode.SCENE_0;

        boolean withDialog = false;

        boolean autoClose = true;

        boolean forceOnline = false;

        public OnlineScene() {

        }

        /**
         * Sets only these three values; withDialog, autoClose and forceOnline keep their defaults
         * of false, true and false.
         */
        public OnlineScene(boolean enabled, int type, int scene) {
            this.enabled = enabled;
            this.type = type;
            this.scene = scene;
        }

        // forceOnline is not copied
        public OnlineScene(OnlineScene scene) {
            // Copies five fields, so a copy always starts with forceOnline false, which is why
            // copyWithForceOnline sets it after copying; a null argument throws
            // NullPointerException here.
            this.enabled = scene.enabled;
            this.type = scene.type;
            this.scene = scene.scene;
            this.withDialog = scene.withDialog;
            this.autoClose = scene.autoClose;
        }

        public OnlineScene setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public OnlineScene setType(int type) {
            this.type = type;
            return this;
        }
        
        public OnlineScene setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public OnlineScene setWithDialog(boolean withDialog) {
            this.withDialog = withDialog;
            return this;
        }

        public OnlineScene setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public OnlineScene setForceOnline(boolean forceOnline) {
            this.forceOnline = forceOnline;
            return this;
        }

        /**
         * Leaves the argument untouched and returns a new object, e.g. enabled true, type 1, scene
         * 3 with forceOnline false yields a copy with the same first three values and forceOnline
         * true.
         */
        public static OnlineScene copyWithForceOnline(OnlineScene scene) {
            return new OnlineScene(scene).setForceOnline(true);
        }

        /**
         * Each factory starts from the defaults and changes only what it sets, e.g. this one
         * yields enabled true, type 1, scene 1, withDialog false, autoClose true and forceOnline
         * false.
         */
        public static OnlineScene createEnabledScene1() {
            return new OnlineScene().setEnabled(true).setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_1);
        }

        /**
         * withDialog is set, but enabled stays false, unlike in createEnabledScene1.
         */
        public static OnlineScene createWithDialogScene21() {
            return new OnlineScene().setWithDialog(true).setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_21);
        }

        public static OnlineScene createSilent() {
            return new OnlineScene().setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_12);
        }

        public static OnlineScene createType4(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_4).setScene(scene);
        }

        public static OnlineScene createScene22() {
            return new OnlineScene().setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_22);
        }

        public static OnlineScene createEnabledScene3() {
            return new OnlineScene().setEnabled(true).setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_3);
        }

        /**
         * createType3 and createType3Alt both give type 3 with the given scene; createScene0 and
         * createScene0Copy likewise both give type 1 with scene 0.
         */
        public static OnlineScene createType3(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_3).setScene(scene);
        }
        public static OnlineScene createType3Alt(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_3).setScene(scene);
        }

        /**
         * The only factory that clears autoClose, giving type 1, scene 20 and autoClose false.
         */
        public static OnlineScene createNoAutoClose() {
            return new OnlineScene().setAutoClose(false).setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_20);
        }

        public static OnlineScene createEnabledScene4() {
            return new OnlineScene().setEnabled(true).setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_4);
        }

        public static OnlineScene createType4Scene(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_4).setScene(scene);
        }

        public static OnlineScene createType2(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_2).setScene(scene);
        }

        /**
         * TYPE_0 is already the default, so the result differs from new OnlineScene() only in
         * scene.
         */
        public static OnlineScene createType0(@SceneCode int scene) {
            return new OnlineScene().setType(DisplayType.TYPE_0).setScene(scene);
        }

        public static OnlineScene createScene13() {
            return new OnlineScene().setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_13);
        }

        public static OnlineScene createScene0() {
            return new OnlineScene().setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_0);
        }

        public static OnlineScene createScene0Copy() {
            return new OnlineScene().setType(DisplayType.TYPE_1).setScene(SceneCode.SCENE_0);
        }
        

        public boolean isEnabled() {
            return enabled;
        }

        public int getType() {
            return type;
        }
        
        public int getScene() {
            return scene;
        }

        public boolean isWithDialog() {
            return withDialog;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public boolean isForceOnline() {
            return forceOnline;
        }
    }

}
