/*
 * Runtime-retained annotation for types and methods holding a count that defaults to 0, next to an
 * interface constant MAX of 10.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 重试策略配置注解类，配置的信息将会影响rpc接口方法的行为
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Retry {

    int MAX = 10;

    /**
     * 最大重试次数
     */
    int value() default 0;
}
