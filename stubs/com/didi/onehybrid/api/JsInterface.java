// Stand-in for the maker's web container engine (its JavaScript bridge is not here): marks a
// module's method that a web page calls, under the given names.
package com.didi.onehybrid.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {
    String[] value();
}
