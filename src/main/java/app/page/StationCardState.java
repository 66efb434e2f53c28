/*
 * Shared station card state: a first-pop flag that starts true, and the callback that controls the
 * card.
 */
package app.page;

/**
 * 站点卡片弹出状态
 */
public class StationCardState {
    /**
     * 在已弹起卡片前提下，聚合页->下单页->聚合页->是否需要重新延时弹出?
     */
    public boolean isFirstPopStationCard = true;

    public StationControlCallback stationControllCallback;

}
