/*
 * Adds nothing to TextHolder; it inherits the public value field and its accessors.
 */
package app.shannon.model;

public class NamedTextHolder extends TextHolder {
}
