/*
 * Empty final class in package z80 with no members.
 */
package z80;

public final class SdkConstants {}
