/*
 * Records a time span for one risk type as an integer type code plus start and end timestamps,
 * each with a getter and a setter. The constructor stores all three values as given and does not
 * compare start with end.
 */
package sensor.data;

public class RiskPeriod {
    public int riskType;
    public long startTimestamp;
    public long endTimestamp;

    public RiskPeriod(int type, long start, long end){
        this.riskType = type;
        this.startTimestamp = start;
        this.endTimestamp = end;
    }
    public long getStartTimestamp(){
        return startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getRiskType(){
        return riskType;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp(){
        return endTimestamp;
    }

    public void setRiskType(int type){
        this.riskType = type;
    }
}
