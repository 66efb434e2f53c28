package com.didi.unifylogin;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int login_edit_bg = 0x7f040432;
        public static final int login_unify_code_edit_bg = 0x7f040434;
        public static final int login_unify_color_basic_theme = 0x7f040435;
        public static final int login_unify_color_btn_text = 0x7f040436;
        public static final int login_unify_edit_text_cursor = 0x7f040437;
        public static final int login_unify_icon_hint_set_pwd = 0x7f040439;
        public static final int login_unify_pad_background = 0x7f04043a;
        public static final int login_unify_pad_padding = 0x7f04043b;
        public static final int login_unify_resend_code_btn_bg = 0x7f04043c;
        public static final int login_unify_second_color_basic_theme = 0x7f04043e;
        public static final int login_unify_selector_button = 0x7f04043f;
        public static final int login_unify_selector_law_checkbox = 0x7f040441;
        public static final int titlebar_leftview_back_image = 0x7f040750;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1200f9;
    }

    public static final class style {
        private style() {
        }

        public static final int LoginUnifyBaseStyle = 0x7f1301f3;
    }
}
