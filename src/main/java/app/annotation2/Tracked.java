/*
 * Field annotation with the same two defaulted strings as FieldDesc, retained in class files only,
 * not at runtime.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface Tracked {
	String name() default  "no";
	String desc() default "no desc";
	
}
