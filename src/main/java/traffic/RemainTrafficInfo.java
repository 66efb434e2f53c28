/*
 * Snapshot of the congestion remaining on a navigation, keyed by its unique id; the copy
 * constructor clones another snapshot and reset clears this one.
 */
package traffic;

public class RemainTrafficInfo {

    public long uniqueId; //导航唯一标识

    public int remainEta; //剩余拥堵时间

    public int remainEda; //剩余拥堵长度

    public boolean isNowJam; //现在是否拥堵

    public RemainTrafficInfo() {
        reset();
    }

    public RemainTrafficInfo(RemainTrafficInfo info) {
        // A null source leaves every field at its Java default, the same values reset sets.
        if (info != null) {
            uniqueId = info.uniqueId;
            remainEda = info.remainEda;
            remainEta = info.remainEta;
            isNowJam = info.isNowJam;
        }
    }

    public void reset() {
        uniqueId = 0;
        remainEta = 0;
        remainEda = 0;
        isNowJam = false;
    }

    @Override
    public String toString() {
        // Prints the values in field order, e.g. RemainTrafficInfo{ 7,120,800,true}.
        StringBuilder info = new StringBuilder("RemainTrafficInfo{ ");
        info.append(uniqueId).append(",");
        info.append(remainEta).append(",");
        info.append(remainEda).append(",");
        info.append(isNowJam).append("}");
        return info.toString();
    }

}
