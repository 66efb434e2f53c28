/*
 * Element-free marker for methods and constructors, kept in class files but absent from runtime
 * reflection.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({  ElementType.METHOD,
	   ElementType.CONSTRUCTOR})
public @interface MethodMarker {
	

}
