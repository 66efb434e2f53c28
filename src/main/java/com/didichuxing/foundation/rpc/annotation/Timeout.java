package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 超时时间配置注解类，配置的信息将会影响rpc接口方法的行为
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeout {
    /**
     * 连接超时时间，单位：毫秒
     * <p>
     * 连接超时的场景举例：建立TCP连接过程中的耗时超过了此阀值。
     */
    long connectTimeout() default 10000;
    /**
     * 请求写超时时间，单位：毫秒
     * <p>
     * 请求写超时的场景举例：发送一个4k的数据包用了n多久
     */
    long writeTimeout() default 10000;
    /**
     * 底层返回超时时间，单位：毫秒
     * <p>
     * 返回超时的场景举例：从对方发出请求到收到响应这段时间用了n多久
     */
    long readTimeout() default 10000;
}
