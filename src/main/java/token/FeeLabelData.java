/*
 * Value holder for a fee label's distance and time strings; toString prints them under feeLabel
 * names, e.g. FeeLabelData{feeLabelDistance='3km', feeLabelTime='10min'}.
 */
package token;

public class FeeLabelData {
    public String distance;
    public String time;

    public FeeLabelData(String distance, String time) {
        this.distance = distance;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "FeeLabelData{" +
                "feeLabelDistance='" + distance + '\'' +
                ", feeLabelTime='" + time + '\'' +
                '}';
    }
}
