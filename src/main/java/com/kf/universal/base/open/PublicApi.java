package com.kf.universal.base.open;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 注解
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface PublicApi {
}
