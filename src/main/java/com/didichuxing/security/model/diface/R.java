package com.didichuxing.security.model.diface;

public final class R {
    public static final class raw {
        public static final int jalnovel_audio_face_tip = 2131820600;
        public static final int jalnovel_audio_face_tip_long = 2131820601;
        public static final int jalnovel_audio_read_aloud = 2131820602;
        public static final int jalnovel_face_meglive_eye_blink = 2131820603;
        public static final int jalnovel_face_meglive_failed = 2131820604;
        public static final int jalnovel_face_meglive_mouth_open = 2131820605;
        public static final int jalnovel_face_meglive_pitch_down = 2131820606;
        public static final int jalnovel_face_meglive_success = 2131820607;
        public static final int jalnovel_face_meglive_well_done = 2131820608;
        public static final int jalnovel_face_meglive_yaw = 2131820609;
    }
}
