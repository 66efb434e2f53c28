/*
 * Carries a resource URL and a version number, printed together by toString.
 */
package app.trafficlight;

public class ResValue {
    public String mResUrl;
    public long mVersion;

    @Override
    public String toString() {
        return "TrafficLightResValue:" + mResUrl + "," + mVersion;
    }
}
