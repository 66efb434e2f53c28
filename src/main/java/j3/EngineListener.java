/*
 * Single-method callback that receives one EngineData.Event per call.
 */
package j3;

public interface EngineListener {

    void onEvent(com.didi.hawiinav.core.engine.car.EngineData.Event event);
}
