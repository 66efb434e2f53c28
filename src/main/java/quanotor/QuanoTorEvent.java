/*
 * Holds one no-parking event as a read-only value: its display and flash states, identifiers, two
 * lines of text, start, end and icon positions with their coordinate indices, heading and speed.
 * Events are normally produced by the nested Builder. Its setters each fill the matching field and
 * return the builder for chaining, and build() then copies every field into a new event. The outer
 * class offers only getters, so a built event does not change afterwards.
 */
package quanotor;

import androidx.annotation.Nullable;

import com.didi.map.outer.model.LatLng;

/**
 * 禁停事件数据模型。
 */
public class QuanoTorEvent {

    // ---- 展示状态常量 ----
    public static final int STATE_SHOW = 0;
    /**
     * These values are stored in state. Nothing checks the range, so any int passed to
     * Builder.setState is kept as given. A state that was never set reads as 0, which is
     * STATE_SHOW.
     */
    public static final int STATE_UPDATE = 1;
    public static final int STATE_HIDE = 2;
    public static final int STATE_WILL_SHOW = 3;
    public static final int STATE_NO_ACTION = 4;

    // ---- 闪烁状态常量 ----
    public static final int FLASH_NONE = 0;
    /**
     * These values are stored in flashState. Like the display state, a flash state that was never
     * set reads as 0, which is FLASH_NONE.
     */
    public static final int FLASH_START = 1;
    public static final int FLASH_STOP = 2;
    public static final int FLASH_ONGOING = 3;

    /** 展示状态，参见 STATE_* 常量 */
    private int state;
    /** 闪烁状态，参见 FLASH_* 常量 */
    private int flashState;
    /** 当前事件唯一 ID */
    private int eventId;
    /**
     * These identifiers are carried through unchanged from the builder, and nothing here checks
     * them against each other.
     */
    private long routeId;
    private long linkId;

    // ---- 文案 ----
    @Nullable
    private String topContent;
    @Nullable
    private String bottomContent;

    // ---- 位置 ----
    @Nullable
    private LatLng startPos;
    /**
     * This is a plain int copied from the builder separately from startPos. An unset index reads
     * as 0, which cannot be told apart from a real index of 0.
     */
    private int startCoorIdx;
    @Nullable
    private LatLng endPos;
    private int endCoorIdx;
    private LatLng iconPos;
    private int iconCoorIdx;
    private float rotation;
    private float speed;

    /**
     * A plain flag copied from Builder.setForceUpdate, and false unless that setter was called
     * with true.
     */
    private boolean forceUpdate;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getState() {
        return state;
    }

    public float getRotation() {
        return rotation;
    }

    @Nullable
    public String getTopContent() {
        return topContent;
    }

    @Nullable
    public LatLng getStartPos() {
        return startPos;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public long getLinkId() {
        return linkId;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public int getFlashState() {
        return flashState;
    }

    @Nullable
    public String getBottomContent() {
        return bottomContent;
    }

    public int getEventId() {
        return eventId;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    @Nullable
    public LatLng getEndPos() {
        return endPos;
    }

    @Override
    public String toString() {
        // The output covers every field except speed and rotation. A null text shows as 'null'
        // inside the quotes, because string concatenation turns a null reference into "null".
        return "QuanoTorEvent{" +
            "state=" + state +
            ", flashState=" + flashState +
            ", topContent='" + topContent + '\'' +
            ", bottomContent='" + bottomContent + '\'' +
            ", startPos=" + startPos +
            ", startCoorIdx=" + startCoorIdx +
            ", endPos=" + endPos +
            ", endCoorIdx=" + endCoorIdx +
            ", iconCoorIdx=" + iconCoorIdx +
            ", iconPos=" + iconPos +
            ", eventId=" + eventId +
            ", routeId=" + routeId +
            ", linkId=" + linkId +
            ", forceUpdate=" + forceUpdate +
            '}';
    }

    /**
     * Each setter overwrites one field and returns this, so calls can be chained. When the same
     * setter is called twice, the later value wins.
     */
    public static class Builder {
        /**
         * Any field left unset keeps its Java default: 0 for the int and long fields, 0.0 for the
         * floats, null for the texts and positions, and false for forceUpdate.
         */
        private int state;
        /** 当前事件唯一 ID */
        private int eventId;
        private long routeId;
        private long linkId;
        @Nullable
        private String topContent;
        @Nullable
        private String bottomContent;
        @Nullable
        private LatLng startPos;
        private int startCoorIdx;
        private float speed;
        @Nullable
        private LatLng endPos;
        private int endCoorIdx;
        private float rotation;
        private LatLng iconPos;
        private int iconCoorIdx;
        private int flashState;
        private boolean forceUpdate;

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setTopContent(@Nullable String topContent) {
            this.topContent = topContent;
            return this;
        }

        public Builder setBottomContent(@Nullable String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public Builder setStartPos(@Nullable LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setEndPos(@Nullable LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public Builder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        /** 设置当前事件唯一 ID */
        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public Builder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        /**
         * Each call creates a fresh event from the builder's current values, so one builder can
         * build several events. The LatLng objects are assigned by reference, so the builder and
         * every event built from it share the same position objects.
         */
        public QuanoTorEvent build() {
            QuanoTorEvent quanoTorEvent = new QuanoTorEvent();
            quanoTorEvent.state = this.state;
            quanoTorEvent.topContent = this.topContent;
            quanoTorEvent.bottomContent = this.bottomContent;
            quanoTorEvent.startPos = this.startPos;
            quanoTorEvent.startCoorIdx = this.startCoorIdx;
            quanoTorEvent.speed = this.speed;
            quanoTorEvent.endPos = this.endPos;
            quanoTorEvent.endCoorIdx = this.endCoorIdx;
            quanoTorEvent.rotation = this.rotation;
            quanoTorEvent.iconPos = this.iconPos;
            quanoTorEvent.iconCoorIdx = this.iconCoorIdx;
            quanoTorEvent.flashState = this.flashState;
            quanoTorEvent.eventId = this.eventId;
            quanoTorEvent.routeId = this.routeId;
            quanoTorEvent.linkId = this.linkId;
            quanoTorEvent.forceUpdate = this.forceUpdate;
            return quanoTorEvent;
        }

        /**
         * Like the other setters, this can be called at any point before build(), even though it
         * appears after build() here.
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }
    }
}
