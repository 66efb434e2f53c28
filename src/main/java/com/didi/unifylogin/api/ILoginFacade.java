/*
 * Declares the one call that initialises the login module with its parameters.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 登录模块初始化接口
 *
 */

public interface ILoginFacade {

    void init(@NonNull Context context, @NonNull LoginInitParam param);

}
