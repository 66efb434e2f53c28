/*
 * Supplies search parameters, readiness and the car engine to callers.
 */
package navi.poi;

public interface EngineProvider {
    search.SearchParams getSearchParams();

    boolean isReady();

    com.didi.hawiinav.core.engine.car.CarEngine getCarEngine();
}
