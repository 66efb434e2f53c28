package com.didichuxing.security.model.nortanix;

public final class R {
    public static final class raw {
        public static final int safe_god_sound_collectpg_focus = 2131820611;
        public static final int safe_god_sound_collectpg_focus_done = 2131820612;
        public static final int safe_god_sound_collectpg_taking_pictures = 2131820613;
        public static final int safe_god_sound_cyzg_guide = 2131820614;
        public static final int safe_god_sound_jdk_guide = 2131820615;
        public static final int safe_god_sound_uploadpg = 2131820616;
        public static final int safety_god_sound_electronic_jsz = 2131820617;
        public static final int safety_god_sound_electronic_xsz = 2131820618;
        public static final int safety_god_sound_no_good_quality_b = 2131820619;
        public static final int safety_god_sound_no_good_quality_c1_nocarnodoor = 2131820620;
        public static final int safety_god_sound_no_good_quality_c1_toodark = 2131820621;
        public static final int safety_god_sound_no_good_quality_r = 2131820622;
        public static final int safety_god_sound_pos_not_centered = 2131820623;
        public static final int safety_god_sound_step_intro = 2131820624;
        public static final int safety_god_sound_step_recognize = 2131820625;
        public static final int safety_god_sound_step_upload = 2131820626;
        public static final int safety_god_sound_step_upload_c1 = 2131820627;
        public static final int safety_god_sound_step_upload_c2 = 2131820628;
        public static final int safety_god_sound_too_close = 2131820629;
        public static final int safety_god_sound_too_far = 2131820630;
        public static final int safety_god_sound_wrong_label_x1 = 2131820631;
        public static final int safety_god_sound_wrong_label_x2 = 2131820632;
    }
}
