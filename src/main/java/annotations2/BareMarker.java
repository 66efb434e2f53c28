/*
 * Declares an annotation with no members, default class-file retention and no target limits.
 */
package annotations2;

public @interface BareMarker {
}
