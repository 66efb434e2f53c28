/*
 * methodReg must be given; methodModifiers defaults to Modifier.PUBLIC | Modifier.STATIC, i.e. 1 |
 * 8 = 9. CLASS retention keeps both values in class files but hides them from reflection at run
 * time.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Modifier;

/**
 * app.annotation2.Configured under the name some classes carry: names the class's methods it
 * concerns, by a name pattern (methodReg) and their modifiers (methodModifiers).
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Configured {

    String methodReg();

    int methodModifiers() default Modifier.PUBLIC | Modifier.STATIC;
}
