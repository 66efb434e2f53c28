/*
 * Type annotation kept in class files but not visible to runtime reflection, carrying a required
 * string and a modifier mask.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Modifier;

/**
 * Method和Class使用注解时候，默认并不会向子类进行继承
 * 但如果你显式的声明为Inherited定义的注解，子类会自动继承注解
 * 
 */
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE })
public @interface Configured {

	// Has no default, so every use must supply it.
	public String methodReg();
	// Defaults to Modifier.PUBLIC | Modifier.STATIC, that is 0x0001 | 0x0008 = 0x0009.
	public int methodModifiers() default Modifier.PUBLIC | Modifier.STATIC;

}
