/*
 * Empty final subclass whose behaviour all comes from fiftynineqlabfm_2, carrying a Kotlin
 * metadata annotation.
 */
package jk0;

import kotlin.Metadata;

@Metadata(d1 = {"jk0/fiftynineyrrrfx", "jk0/fiftynineqlabfm"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class DefaultImpl extends fiftynineqlabfm_2 {
}
