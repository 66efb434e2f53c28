package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS ，运行时不可见 
 * RUNTIME , 可以被反射机制读到
 * 
 * 
 */
@Retention(RetentionPolicy.CLASS)
@Target({  ElementType.METHOD,
	   ElementType.CONSTRUCTOR})
public @interface Keyed {
	

}
