package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation that the app's code names in this package and that the served
 * androidx.annotation lacks; it marks, and changes nothing.
 */
@Retention(RetentionPolicy.CLASS)
public @interface fiftyninephvyeu {
}
