/*
 * Mutable three-component double vector with getters and setters for each axis. toArray returns a
 * new array in x, y, z order, so changing that array leaves the vector as it was.
 */
package sensor.data;

public class Vec3 {
    public double x;
    public double y;
    public double z;

    public Vec3(double a ,double b ,double c) {
        x = a;
        y = b;
        z = c;
    }

    public double getY() {
        return y;
    }

    public double getZ(){return z;}

    public double getX() {
        return x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double[] toArray(){
        return new double[] {x,y,z};
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setZ(double z){ this.z = z;}
}
