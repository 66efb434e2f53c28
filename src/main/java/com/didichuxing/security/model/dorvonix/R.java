package com.didichuxing.security.model.dorvonix;

public final class R {
    public static final class raw {
        public static final int car_guide_closedoubleflash = 2131820547;
        public static final int dorvonix_car_guide_normal = 2131820550;
        public static final int dorvonix_car_guide_random = 2131820551;
        public static final int dorvonix_car_incomplete = 2131820552;
        public static final int dorvonix_chetouchewei_guide = 2131820553;
        public static final int dorvonix_click_to_focus = 2131820554;
        public static final int dorvonix_focusing_not_move = 2131820555;
        public static final int dorvonix_good = 2131820556;
        public static final int dorvonix_good_stay_still = 2131820557;
        public static final int dorvonix_high_light = 2131820558;
        public static final int dorvonix_keep_light = 2131820559;
        public static final int dorvonix_low_light = 2131820560;
        public static final int dorvonix_no_car = 2131820561;
        public static final int dorvonix_not_detect_plate = 2131820562;
        public static final int dorvonix_plate_incomplete = 2131820563;
        public static final int dorvonix_plate_unsharpness = 2131820564;
        public static final int dorvonix_recording = 2131820565;
        public static final int dorvonix_shoot_failed = 2131820566;
        public static final int dorvonix_shoot_front = 2131820567;
        public static final int dorvonix_shoot_rear = 2131820568;
        public static final int dorvonix_too_brigtness = 2131820569;
        public static final int dorvonix_too_close = 2131820570;
        public static final int dorvonix_too_far = 2131820571;
        public static final int dorvonix_verify = 2131820572;
        public static final int dorvonix_verify_video = 2131820573;
    }
}
