package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import transport.Transporter;

/**
 * Transporter配置注解类，配置的信息将影响底层传输使用的通信组件，消息如何收发
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Transportation {
    /**
     * Transporter for sending request
     */
    Class<? extends Transporter>[] value() default {};
    /**
     * 网络信任证书（在使用Https时有用）
     */
    String cert() default "";
}
