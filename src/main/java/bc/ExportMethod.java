/*
 * Runtime retention lets the bridge find the annotated methods by reflection while the app runs;
 * only methods may carry it.
 */
package bc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a hybrid module's method that the web page's script may call, under each name given (one
 * or more aliases; each becomes its own key).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportMethod {
    String[] value();
}
