/*
 * Declares a type annotation kept in class files but not visible to runtime reflection, carrying
 * priority, global and cache settings.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ComponentConfig {
        int priority() default 0;
        boolean global() default false;
        int cache() default 0;
}
