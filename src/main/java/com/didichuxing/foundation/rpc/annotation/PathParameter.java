/*
 * Runtime-retained parameter annotation whose required string value stays readable through
 * reflection while the program runs.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数注解，表示参数为REST风格路径参数，大括号括起来的参数部分
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathParameter {

    String value();
}
