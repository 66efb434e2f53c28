package app.compat;

import kotlin.Metadata;

/**
 * Kotlin facade metadata; the constants are compile-time doubles, so callers inline their values
 * and pick up changes only when they recompile.
 */
@Metadata(d1 = {"gk0/fiftyninebiqhij", "gk0/fiftyninebrjjejao"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class MathConstants extends MathFacadeBase {
    
    /**
     * <p>A [Double] value that is closer than any other to <i>e</i>, the base of the
     * natural logarithms.
     */
    public static final double E = 2.718281828459045;
    
    /**
     * <p>A [Double] value that is closer than any other to <i>pi</i>, the ratio of the
     * circumference of a circle to its diameter.
     */
    public static final double PI = 3.141592653589793;
}
