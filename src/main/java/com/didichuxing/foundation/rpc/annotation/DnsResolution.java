/*
 * Runtime-retained annotation for types and methods whose required value names a DnsResolver
 * class, read through reflection. The value is a Class, not an instance.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import transport.DnsResolver;

/**
 * DnsResolver配置注解类，配置的信息将会影响到通信组件进行rpc请求前的域名解析
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DnsResolution {
    Class<? extends DnsResolver> value();
}
