/*
 * Empty final class that declares no fields or methods.
 */
package f00;

public final class NoOpHolder {}
