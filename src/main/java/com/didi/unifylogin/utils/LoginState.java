/*
 * Names five page states in a fixed order, plus the extra key that carries the starting one.
 */
package com.didi.unifylogin.utils;

/**
 * The pages of the login flow; the login activity shows the fragment of its current state.
 */
public enum LoginState {
    STATE_CODE,
    STATE_NEW_CODE,
    STATE_PRE_SET_PWD,
    STATE_SET_PWD,
    STATE_VERIFY_EMAIL;

    /** The extra that carries the page state a login page opens with (LoginActionApi). */
    public static final String LOGIN_PAGE_STATE = "login_page_state";
}
