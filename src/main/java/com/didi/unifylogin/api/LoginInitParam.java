package com.didi.unifylogin.api;

/**
 * The host's settings for the login module, handed to ILoginFacade.init.
 */
public class LoginInitParam {
}
