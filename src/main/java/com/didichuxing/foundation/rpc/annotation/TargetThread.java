/*
 * Runtime-retained annotation for types and parameters that picks a ThreadType, with MAIN used
 * when it is written without an argument.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示响应应该定向到哪个线程的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER})
public @interface TargetThread {
    ThreadType value() default ThreadType.MAIN;
}
