/*
 * Element-free marker for types, recorded in class files but unavailable through runtime
 * reflection.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE })
public @interface TypeTag {
	
	
}
