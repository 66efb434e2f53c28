/*
 * Host callback reporting the login environment, which LoginUrlProvider uses to choose base URLs.
 */
package com.didi.unifylogin.base.net;

public interface LoginNetModeListener {
    LoginEnvironment getEnvironment();
}
