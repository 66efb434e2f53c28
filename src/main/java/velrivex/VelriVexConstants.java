/*
 * An empty final class that declares no constants, fields or methods.
 */
package velrivex;

public final class VelriVexConstants {
}
