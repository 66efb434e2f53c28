/*
 * Pairs a prediction model with an integer prediction type, both passed to the constructor.
 */
package sensor.data;

import uc0.PredictModel;

public class PredictRequest {
    public PredictModel model;
    public int predictType;
    public PredictRequest(PredictModel model, int preidctType){
        this.model = model;
        this.predictType = preidctType;
    }
}
