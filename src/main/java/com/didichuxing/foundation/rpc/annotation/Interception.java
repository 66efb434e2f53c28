/*
 * Runtime-retained annotation for types and methods that lists RpcInterceptor classes in an array,
 * which may hold one class, several or none.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 拦截器配置注解类，配置的信息将会影响rpc接口方法的行为
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interception {
    Class<? extends RpcInterceptor>[] value();
}
