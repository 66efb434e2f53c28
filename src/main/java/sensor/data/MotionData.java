/*
 * One timestamped motion sample made of five three-axis vectors, each starting at zero. The
 * setters store the given Vec3 object itself, so later changes to that object show up in this
 * sample.
 */
package sensor.data;

public class MotionData {
    public Vec3 acc = new Vec3(0,0,0);     //accelerometer
    public Vec3 linAcc = new Vec3(0,0,0);  //linear accelerometer
    public Vec3 gyro = new Vec3(0,0,0);    //gyroscope
    public Vec3 linGyro = new Vec3(0,0,0); //gyroscope
    public Vec3 grav = new Vec3(0,0,0);
    /**
     * A boxed Long, so setTimestamp accepts null and getTimestamp can then return null.
     */
    public Long timestamp = Long.valueOf(0);

    public Long getTimestamp(){
        return timestamp;
    }

    public void setAcc(Vec3 acc){
        this.acc = acc;
    }
    public void setLinAcc(Vec3 linearAcc){
        this.linAcc = linearAcc;
    }
    public void setTimestamp(Long t) {
        this.timestamp = t;
    }

    public Vec3 getAcc() {
        return acc;
    }

    public Vec3 getLinAcc() {
        return linAcc;
    }
}
