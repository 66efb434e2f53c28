/*
 * Declares an empty interface annotated with registry.Registered; it has no methods.
 */
package sfc.api.convert;

@registry.Registered
public interface ConverterMarker {
}
