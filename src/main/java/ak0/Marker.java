package ak0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that a shrinker must keep (such as an info source's shared instance).
 */
@Retention(RetentionPolicy.CLASS)
public @interface Marker {
}
