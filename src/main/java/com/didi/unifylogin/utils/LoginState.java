package com.didi.unifylogin.utils;

/**
 * The pages of the login flow; the login activity shows the fragment of its current state.
 */
public enum LoginState {
    LOGIN_PAGE_STATE,
    STATE_CODE,
    STATE_NEW_CODE,
    STATE_PRE_SET_PWD,
    STATE_SET_PWD,
    STATE_VERIFY_EMAIL
}
