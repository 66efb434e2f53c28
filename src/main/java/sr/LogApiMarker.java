package sr;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class as one of the app's log APIs.
 */
@Documented
@Target(ElementType.TYPE)
public @interface LogApiMarker {
}
