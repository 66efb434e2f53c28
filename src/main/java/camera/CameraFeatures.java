/*
 * An empty final class with no members, holding no state.
 */
package camera;

public final class CameraFeatures
{
}
