/*
 * Abstract source of the device's camera count, exposed through getCount.
 */
package camera;

public abstract class CameraCountProvider
{
    public abstract int getCount();

}
