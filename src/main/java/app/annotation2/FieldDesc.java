/*
 * Field annotation with two defaulted strings, name and desc, recorded in class files but not
 * readable through runtime reflection.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.FIELD })
public @interface FieldDesc {
   
	public String name() default "no";
	public String desc() default "no desc";

}
