/*
 * Declares the contract a navigation engine offers its host: route calculation and choice,
 * starting, stopping and arriving, map, camera and margin setup, voice and traffic-event control,
 * and reading back remaining distance, time, car position and matched route. Most methods carry
 * the androidx @MainThread annotation, so lint flags calls to them from other threads at build
 * time. Listener interfaces declared here are handed in through matching setters such as
 * setNaviCallback, setCalculateRouteCallback, setSearchOffRouteCallback and
 * setNavigationRequestStateCallback. NaviOption carries settings in through setOption and back out
 * through getOption. The Empty* classes give no-op listener implementations that a caller can pass
 * as they are or subclass.
 */
package ca;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.AoiInfo;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PassengerRouteParam;
import com.didi.navi.outer.json.RouteParamCallback;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import guide2.RouteInfo2;

import trafficevent.TrafficEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract interface NavigationService
{
  /**
   * Calculation-type codes named to match calculateRoute's calcType parameter; the values are 0, 1
   * and 3, and no constant here takes the value 2.
   */
  public static final int CALC_TYPE_DRAW_NAV = 0;
  public static final int CALC_TYPE_DRAW_LINE = 1;
  public static final int CALC_TYPE_SYNC_PASSENGER = 3;
  /**
   * COMMON_NAVSCENE and RAPID_NAVSCENE are 0 and 1 while DRIVER_NAVSCENE is -1, so a test such as
   * scene >= 0 separates the driver scene from the other two.
   */
  public static final int COMMON_NAVSCENE = 0;
  public static final int RAPID_NAVSCENE = 1;
  public static final int DRIVER_NAVSCENE = -1;
  /**
   * DISTANCE2DES, TRAFFICTIME and TRAFFICLIGHTCNT are declared out of numeric order: together they
   * cover 0, 1 and 2, with TRAFFICTIME as 0 even though it is listed second.
   */
  public static final int DISTANCE2DES = 1;
  public static final int TRAFFICTIME = 0;
  public static final int TRAFFICLIGHTCNT = 2;
  /**
   * TOAST_STYLE_SIGH (1) and TOAST_KIND_DOLPHIN (-1) are compile-time constants, like every static
   * final int above, and javac inlines them into each caller, so a changed value reaches a caller
   * only after that caller is recompiled.
   */
  public static final int TOAST_STYLE_SIGH = 1;
  public static final int TOAST_KIND_DOLPHIN = -1;
  
  /**
   * SOURCE retention makes the compiler drop this annotation, so it never reaches the class file
   * and reflection cannot see it at run time. As a member of an interface it is implicitly public
   * and static.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SourceOnlyHint {}
  
  /**
   * Same SOURCE-only retention as SourceOnlyHint, so it is visible only to readers and
   * source-level tools.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SourceOnlyMarker {}
  
  @MainThread
  public abstract boolean calculateRoute(int calcType);
  
  @MainThread
  public abstract boolean calculatePassengerRoute(PassengerRouteParam routeParam);
  
  @MainThread
  public abstract void startNavi(ca.NaviRoute route);
  
  @MainThread
  public abstract void stopNavi();
  
  @MainThread
  public abstract void arriveDestination();
  
  @MainThread
  public abstract void setDestinationPosition(LatLng pos);
  
  public abstract void setDestinationAOI(AoiInfo aoi);
  
  @MainThread
  public abstract void setWayPoints(List<LatLng> wayPoints);
  
  @MainThread
  public abstract void switchToRoadType(int roadType);
  
  /**
   * Deprecated, so every caller gets a compiler warning. setDidiMap, declared next, is the map
   * setter without that mark.
   */
  @Deprecated
  @MainThread
  public abstract void setMapView(MapView mapView);
  
  @MainThread
  public abstract void setDidiMap(DidiMap didiMap);
  
  public abstract void setMapVisibility(boolean visible);
  
  @MainThread
  public abstract void updateDefaultPosition(LatLng latLng, float bearing);
  
  @MainThread
  public abstract void setStartPosition(GpsLocation gpsLocation);
  
  /**
   * Returns float, while the getRemaining* methods below return int.
   */
  @MainThread
  public abstract float getDrivedDistance();
  
  @MainThread
  public abstract int getRemainingDistance(int type);
  
  @MainThread
  public abstract int getRemainingTime(int type);
  
  @Nullable
  @MainThread
  public abstract traffic.RemainTrafficInfo getRemainTrafficInfo(int type);
  
  @MainThread
  public abstract int getRemainingTrafficLightCnt(int type);
  
  @MainThread
  public abstract NaviOption getOption();
  
  @MainThread
  public abstract void setOnOrderTravel(boolean isOnOrderTravel);
  
  @MainThread
  public abstract void setOption(NaviOption option);
  
  @MainThread
  public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);
  
  @MainThread
  public abstract void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);
  
  public abstract void zoomAndOverview(List<MapElement> elements, int left, int top, int right, int bottom);
  
  @MainThread
  public abstract void zoomToLeftRoute(List<LatLng> latLngs, List<MapElement> polylines, int nMoveMapWhichEventIndex);
  
  public abstract void zoomToLeftRoute(List<LatLng> latLngs, List<MapElement> elements, int eventIndex, List<DidiMap.ViewBounds> bounds, int left, int top, int right, int bottom);
  
  @MainThread
  public abstract void chooseNewRoute();
  
  @MainThread
  public abstract void chooseOldRoute();
  
  @MainThread
  public abstract void setTtsListener(TtsListener listener);
  
  @MainThread
  public abstract void set3D(boolean is3DMode);
  
  @MainThread
  public abstract void setDayNight(boolean isDay);
  
  @MainThread
  public abstract void setRealDayNight(boolean isDay);
  
  @MainThread
  public abstract void highLightAvoidJamMapLine(long routeId);
  
  @MainThread
  public abstract void selectMapLine(long routeId);
  
  @MainThread
  public abstract long getNaviDestinationId();
  
  @MainThread
  public abstract void setCarMarkerBitmap(BitmapDescriptor2 left, BitmapDescriptor2 right);
  
  @MainThread
  public abstract void setElementsInDestBestView(Map<MapElement, Integer> map, boolean isDay);
  
  /**
   * Takes a NaviCallback. EmptyNaviCallback below implements every required method as a no-op, so
   * it can be passed as is or subclassed to handle only a few events.
   */
  @MainThread
  public abstract void setNaviCallback(NaviCallback callback);
  
  @MainThread
  public abstract void removeFromMap();
  
  @MainThread
  public abstract Marker getCarMarker();
  
  @MainThread
  public abstract boolean isArrivedDestination();
  
  @MainThread
  public abstract void setTrafficDataForPush(byte[] data);
  
  public abstract void notifyTrafficDialogShow(long routeId, boolean isShow);
  
  public abstract void setTrafficDialogState(long routeId, boolean isShow);
  
  public abstract void setAccidentDialogState(long routeId, boolean isShow);
  
  public abstract void setTrafficGuideBarn(double eventId, PointF originPoint, PointF bottomPoint, double routeId);
  
  public abstract void setTrafficGuideIconState(boolean isShow);
  
  public abstract void updateRouteAvoidIconState(long routeId, int tunnelFeeStatus, boolean truckFeeStatus);
  
  public abstract void closeCurrentMJO();
  
  @MainThread
  public abstract void sendActionToNG(int element);
  
  @MainThread
  public abstract boolean IsMandatoryLocalNav();
  
  public abstract void doPassPointChangedRequest(List<NavigationNodeDescriptor> points);
  
  public abstract String getNaviContext();
  
  @MainThread
  public abstract void setDynamicRouteListener(DynamicRouteListener listener);
  
  @MainThread
  public abstract void setNavigationRequestStateCallback(NavigationStateListener call);
  
  @MainThread
  public abstract void setTrafficForPushListener(DataListener listener);
  
  @MainThread
  public abstract void setNaviMissionListener(NaviMissionListener listener);
  
  @MainThread
  public abstract void naviMissionDialogShow(long eventId);
  
  @MainThread
  public abstract void naviMissionDialogDisMiss();
  
  @MainThread
  public abstract boolean setPassPointNavMode(int mode);
  
  @MainThread
  public abstract boolean playMannalVoice();
  
  @MainThread
  public abstract void setKeepTrafficEvent(boolean isKeep);
  
  public abstract void rejectChargeRoute();
  
  @MainThread
  public abstract void setSpecialLightMode(boolean isSpecial);
  
  @MainThread
  public abstract void notifyBigShow(boolean showBig, float bigScale);
  
  public abstract void setNeedIncreasePlayPriority(boolean need);
  
  @MainThread
  public abstract void setQueryMultiRouteLightOrderNav(boolean query);
  
  public abstract void setNGVoicePlayMode(int mode);
  
  @MainThread
  public abstract String getNGVoiceContent(int type);
  
  @MainThread
  public abstract long getNavRouteProperty(long viaId, int routeIndex);
  
  /**
   * Keys and values are boxed Long, so a lookup with an int argument misses. For example,
   * map.get(5) boxes 5 to an Integer, which never equals a Long key; use map.get(5L).
   */
  public abstract HashMap<Long, Long> getOptionalNavRouteProperty(int routeIndex);
  
  @MainThread
  public abstract void setRouteDownloader(RouteParamCallback callback);
  
  @MainThread
  public abstract RouteParamCallback getRouteDownloader();
  
  @MainThread
  public abstract void setVoiceAssistantState(int action);
  
  @MainThread
  public abstract void setGuidelineDest(LatLng latLng);
  
  @MainThread
  public abstract LatLng getCarPosition();
  
  @MainThread
  public abstract void syncPassengerRoute(long oid, long routeId, String naviId);
  
  public abstract void refreshRoute(int refreshType);
  
  public abstract void refreshRoute(int refreshType, @Nullable EventIconInfo eventIcon);
  
  @MainThread
  public abstract boolean forcePassNext();
  
  public abstract void setAutoSetNaviMode(boolean forceTrucking);
  
  @MainThread
  public abstract int getRecentlyPassedIndex();
  
  @MainThread
  public abstract void fullScreen2D(int bestViewMode);
  
  public abstract void setFullScreenViewBounds(List<DidiMap.ViewBounds> bounds, int padding, int navTipWidth, int startX, int startY);
  
  @MainThread
  public abstract void setElements4FullScreen(List<MapElement> polylinesOrMarkers);
  
  public abstract boolean changeBetterRoute();
  
  /**
   * Six positional booleans, unrelated to NaviOption.setRouteStrategy(int). Swapping two arguments
   * still compiles, so a caller has to match the order forceOnline, avoidTunnel, avoidTrucking,
   * avoidCharge, flag5, flag6 exactly.
   */
  public abstract void setRouteStrategy(boolean forceOnline, boolean avoidTunnel, boolean avoidTrucking, boolean avoidCharge, boolean flag5, boolean flag6);
  
  public abstract void setMJOEnable(boolean enable);
  
  @MainThread
  public abstract void onDestroy();
  
  @MainThread
  public abstract RouteInfo2 getMatchedRouteInfo();
  
  public abstract LatLng getMatchedPoint();
  
  public abstract float getTurnDistancePercent();
  
  @MainThread
  public abstract void setTestData(byte[] data);
  
  public abstract TrafficInfo getTrafficInfo();
  
  @MainThread
  public abstract void setLandScapeView(boolean isLandscape);
  
  @MainThread
  public abstract void setSearchRouteCallbck(SearchRouteCallback routeCallback);
  
  /**
   * Seventeen positional parameters with runs of one type: two LatLngs, four adjacent booleans,
   * two adjacent ints and a closing pair of ints. A misordered argument inside any run compiles
   * silently, so callers should go by position and type.
   */
  @MainThread
  public abstract void startExtraRouteSearch(String bestViewFullScreen, SearchRouteCallback callback, RouteParamCallback callback2, LatLng infoWindow, LatLng userIconResourceId, float isForbitJam, boolean isHavana, boolean isShare, boolean isPullBegin, boolean isPullEnd, List<LatLng> isPullCancel, int isForbitReroute, int isForbitTunnel, float childBuildingMaxHeight, String isForbitTrafficEvent, int isConvoy, int carVolume);
  
  @MainThread
  public abstract void setSearchOffRouteCallback(OffRouteCallback callback);
  
  public abstract void setCalculateRouteCallback(RouteCalcCallback callback);
  
  /**
   * Returns boxed Long ids, so comparing elements with == tests identity rather than value outside
   * the small cached range; use equals or unbox first.
   */
  public abstract List<Long> getOptionalNavRouteIds();
  
  public abstract List<Integer> getAvoidCircleParams();
  
  public abstract void changeDestination(NaviPoi destination, SearchRouteCallback callback);
  
  @MainThread
  public abstract void clickRouteInPanel(long routeId);
  
  public abstract boolean isDriverDistanceInfoValid();
  
  @MainThread
  public abstract boolean isNight();
  
  @MainThread
  public abstract void navPushData(int pushDataType, String pushDataJson);
  
  @MainThread
  public abstract void setGuideInfo(NaviPoi poi, String guideInfo);
  
  public abstract void setMp3PkgDirName(String pkgDir);
  
  @MainThread
  public abstract List<LatLng> getWayPoints();
  
  public abstract void setCurRoadNameVisible(boolean visible);
  
  public abstract void setNaviScene(int naviScene);
  
  public abstract void showNewVecEnlargeMap(boolean autoAdjustZoom);
  
  public abstract void hideNewVecEnlargeMap(boolean priority, boolean isAnim);
  
  @MainThread
  public abstract void hideAvoidJamSelectRouteScene();
  
  @MainThread
  public abstract ca.NaviRoute getCurrentRoute();
  
  /**
   * A navigation step's config, as a step (app.navigation.model.NavigationStep) holds it: type
   * only, as no line reads a member.
   */
  public static class Config
  {
  }

  /**
   * Mutable settings holder handed in by setOption and returned by getOption. Every field is
   * public, so code can change a value directly and bypass the setters. No setter validates its
   * argument, and object arguments are stored by reference. A fresh instance has highlightEnabled,
   * trafficVisible, voiceEnabled, cameraEnabled and mapFollow set to true. It has guideMode,
   * hideRoute, lightMode, autoRefresh, fastMode and trafficFlag set to false.
   */
  public static class NaviOption
  {
    /**
     * Inline initializers such as this one run on each construction before the constructor body,
     * which then sets the remaining defaults.
     */
    public boolean highlightEnabled = true;
    public int displayMode = 1;
    public boolean trafficVisible = true;
    public boolean guideMode;
    public boolean autoRefresh;
    public RouteSearch.Callback routeCallback;
    /**
     * Final and assigned only in the constructor, where it is set to false, so no NaviOption ever
     * has it true and nothing can change it after construction.
     */
    public final boolean legacyMode;
    public boolean fastMode;
    public boolean trafficFlag;
    public int routeStrategy;
    public String styleName;
    public boolean voiceEnabled;
    public boolean mapFollow;
    public boolean cameraEnabled;
    public boolean hideRoute;
    public int routeTimeout;
    public int maxRouteDistance;
    public int retryCount;
    public boolean lightMode;
    
    /**
     * Sets routeStrategy to 10, maxRouteDistance to 8000, routeTimeout to 5000 and retryCount to
     * 10, alongside displayMode 1 from its initializer. The explicit false assignments repeat
     * Java's default for those booleans and change nothing.
     */
    public NaviOption()
    {
      voiceEnabled = true;
      legacyMode = false;
      fastMode = false;
      cameraEnabled = true;
      autoRefresh = false;
      trafficFlag = false;
      mapFollow = true;
      routeStrategy = 10;
      maxRouteDistance = 8000;
      routeTimeout = 5000;
      retryCount = 10;
      // styleName starts as an empty string rather than null, so getStyleName returns null only if
      // a caller passes null to setStyleName or writes the field directly.
      styleName = "";
    }
    
    /**
     * The argument is ignored and no field changes, so calling this has no effect on the option.
     */
    @Deprecated
    public void setDeprecatedFlag(boolean flag)
    {
    }
    
    /**
     * Stores the callback reference as given, null included, and getRouteCallback hands back that
     * same reference.
     */
    public void setRouteCallback(RouteSearch.Callback callback)
    {
      routeCallback = callback;
    }
    
    public void setDisplayMode(int mode)
    {
      displayMode = mode;
    }
    
    public int getDisplayMode()
    {
      return displayMode;
    }
    
    public void setGuideMode(boolean guide)
    {
      guideMode = guide;
    }
    
    public void setLightMode(boolean modeDay)
    {
      lightMode = modeDay;
    }
    
    public boolean isLightMode()
    {
      return lightMode;
    }
    
    public void setAutoRefresh(boolean autoRefresh)
    {
      this.autoRefresh = autoRefresh;
    }
    
    public void setHighlightEnabled(boolean highlightEnabled)
    {
      this.highlightEnabled = highlightEnabled;
    }
    
    public boolean isHighlightEnabled()
    {
      return highlightEnabled;
    }
    
    /**
     * The isSplitRoad argument lands in trafficFlag, which isTrafficFlag reads back. It starts
     * false.
     */
    public void setTrafficFlag(boolean isSplitRoad)
    {
      trafficFlag = isSplitRoad;
    }
    
    public void setStyleName(String styleName)
    {
      this.styleName = styleName;
    }
    
    public void setVoiceEnabled(boolean voiceEnabled)
    {
      this.voiceEnabled = voiceEnabled;
    }
    
    public void setFastMode(boolean fastMode)
    {
      this.fastMode = fastMode;
    }
    
    public void setHideRoute(boolean hideRoute)
    {
      this.hideRoute = hideRoute;
    }
    
    public void setCameraEnabled(boolean cameraEnabled)
    {
      this.cameraEnabled = cameraEnabled;
    }
    
    public void setTrafficVisible(boolean trafficVisible)
    {
      this.trafficVisible = trafficVisible;
    }
    
    public void setMapFollow(boolean mapFollow)
    {
      this.mapFollow = mapFollow;
    }
    
    public void setRouteStrategy(int strategy)
    {
      routeStrategy = strategy;
    }
    
    public void setMaxRouteDistance(int maxRouteDistance)
    {
      this.maxRouteDistance = maxRouteDistance;
    }
    
    public void setRouteTimeout(int routeTimeout)
    {
      this.routeTimeout = routeTimeout;
    }
    
    public void setRetryCount(int retryCount)
    {
      this.retryCount = retryCount;
    }
    
    public RouteSearch.Callback getRouteCallback()
    {
      return routeCallback;
    }
    
    public boolean isAutoRefresh()
    {
      return autoRefresh;
    }
    
    public boolean isGuideMode()
    {
      return guideMode;
    }
    
    public boolean isTrafficVisible()
    {
      return trafficVisible;
    }
    
    public boolean isVoiceEnabled()
    {
      return voiceEnabled;
    }
    
    /**
     * Returns false for every instance. No field is read, so setting a style name through
     * setStyleName does not change this answer.
     */
    public boolean isCustomStyle()
    {
      return false;
    }
    
    public boolean isMapFollow()
    {
      return mapFollow;
    }
    
    public boolean isCameraEnabled()
    {
      return cameraEnabled;
    }
    
    public boolean isTrafficFlag()
    {
      return trafficFlag;
    }
    
    public boolean isFastMode()
    {
      return fastMode;
    }
    
    public int getRouteStrategy()
    {
      return routeStrategy;
    }
    
    public int getRouteTimeout()
    {
      return routeTimeout;
    }
    
    public int getMaxRouteDistance()
    {
      return maxRouteDistance;
    }
    
    public int getRetryCount()
    {
      return retryCount;
    }
    
    public boolean isHideRoute()
    {
      return hideRoute;
    }
    
    public String getStyleName()
    {
      return styleName;
    }
  }
  
  /**
   * Has a single abstract method, so a lambda or method reference can supply it to
   * setCalculateRouteCallback.
   */
  public static abstract interface RouteCalcCallback
  {
    public abstract void onRouteCalcResult(RouteCalcResult result);
  }
  
  /**
   * Plain result holder with public fields and no constructor. routes and errMessage start null
   * and both ints start at 0 until whoever builds it fills them, so readers should null-check
   * routes before iterating.
   */
  public static class RouteCalcResult
  {
    public ArrayList<ca.NaviRoute> routes;
    public int calculateType;
    public String errMessage;
    public int refreshType;
  }
  
  /**
   * Declared without modifiers inside an interface, so it is implicitly public and static. It can
   * be created with new NavigationService.EmptyRouteResultCallback() without any outer instance,
   * and its one method ignores the result.
   */
  class EmptyRouteResultCallback
    implements NavigationService.RouteCalcCallback
  {
    @Override
    public void onRouteCalcResult(NavigationService.RouteCalcResult result) {}
  }
  
  /**
   * Implementers must supply all eight callbacks. EmptyOffRouteCallback below gives empty versions
   * of each, so a subclass of it overrides only the ones it needs.
   */
  public static abstract interface OffRouteCallback
  {
    public abstract void onOffRouteStart();
    
    public abstract void onOffRouteRoutes(ArrayList<ca.NaviRoute> routes, String message);
    
    public abstract void onOffRouteRoutesUpdate(ArrayList<ca.NaviRoute> routes, String message);
    
    public abstract void onOffRouteResult(ArrayList<ca.NaviRoute> routes, String message, boolean flag);
    
    public abstract void onOffRouteCancel();
    
    public abstract void onOffRouteFinish();
    
    public abstract void onOffRouteRetry();
    
    public abstract void onOffRouteCount(int count);
  }
  
  /**
   * Each override ignores its arguments. Its parameter names differ from the interface's, which
   * Java allows because only parameter types and order must match.
   */
  class EmptyOffRouteCallback
    implements NavigationService.OffRouteCallback
  {
    @Override
    public void onOffRouteStart() {}
    
    @Override
    public void onOffRouteRoutes(ArrayList<ca.NaviRoute> routes, String errMessage) {}
    
    @Override
    public void onOffRouteResult(ArrayList<ca.NaviRoute> routes, String routeId, boolean errMessage) {}
    
    @Override
    public void onOffRouteRoutesUpdate(ArrayList<ca.NaviRoute> routes, String routeId) {}
    
    @Override
    public void onOffRouteCancel() {}
    
    @Override
    public void onOffRouteFinish() {}
    
    @Override
    public void onOffRouteRetry() {}
    
    @Override
    public void onOffRouteCount(int count) {}
  }
  
  /**
   * Three callbacks, for start, result and failure. This type is accepted by
   * setSearchRouteCallbck, startExtraRouteSearch and changeDestination.
   */
  public static abstract interface SearchRouteCallback
  {
    public abstract void onSearchRouteStart();
    
    public abstract void onSearchRouteResult(SearchRouteResultWrapper result);
    
    public abstract void onSearchRouteFail();
  }
  
  /**
   * No-op adapter for SearchRouteCallback, implicitly public and static like the other Empty
   * classes.
   */
  class EmptySearchRouteCallback
    implements NavigationService.SearchRouteCallback
  {
    @Override
    public void onSearchRouteResult(SearchRouteResultWrapper result) {}
    
    @Override
    public void onSearchRouteStart() {}
    
    @Override
    public void onSearchRouteFail() {}
  }
  
  /**
   * Gives every abstract NaviCallback method an empty body. It also overrides some default ones,
   * namely onTrafficEventList, onTrafficEvent, onStateChanged, onRouteEvent, onTrafficEventState,
   * onTextUpdate, onTip and getPriority. A subclass can therefore override just the events it
   * cares about. Adding an abstract method to NaviCallback means adding it here too, or this class
   * stops compiling.
   */
  class EmptyNaviCallback
    implements NavigationService.NaviCallback
  {
    @Override
    public void onParallelRoadChanged(ParallelRoadInfo info) {}
    
    @Override
    public void onIconChanged(@Nullable String s, @Nullable Drawable drawable) {}
    
    @Override
    public void onTrafficEventList(List<TrafficEvent> mTrafficEventList) {}
    
    @Override
    public void onGuideText(String text) {}
    
    @Override
    public void onTrackEnd() {}
    
    @Override
    public void onNoticeShow(String info, String iconUrl) {}
    
    @Override
    public void onRouteStatus(long routeId, int loadStatus, int changeStatus) {}
    
    @Override
    public void onSwitchChanged(boolean open) {}
    
    @Override
    public void onProgressUpdate(int progress, int total) {}
    
    @Override
    public void onIndexChanged(int index) {}
    
    @Override
    public void onPathUpdate(String nodeId, List<LatLng> points) {}
    
    @Override
    public void onLegacyClear() {}
    
    @Override
    public void onRouteEvent(long cameraId, String eventId) {}
    
    @Override
    public void onEventTrigger(int arrivedState, int detourDistance, long eventIndex) {}
    
    @Override
    public void onArrivedEvent(NavArrivedEventBackInfo info) {}
    
    @Override
    public void onLegacyToggle(boolean tollgateId) {}
    
    @Override
    public void onIconLoaded(String naviId, Drawable img, int state) {}
    
    @Override
    public void onNaviStart() {}
    
    @Override
    public void onTrafficEvent(TrafficEvent trafficEvent) {}
    
    @Override
    public void onStateChanged(int state) {}
    
    @Override
    public void onSpeedUpdate(int curSpeed, double avgSpeed, float timeInterval) {}
    
    /**
     * Returns 0, the same value as NaviCallback's default getPriority, so this override behaves
     * exactly like inheriting the default.
     */
    @Override
    public int getPriority()
    {
      return 0;
    }
    
    @Override
    public void onNaviFinish() {}
    
    @Override
    public void onVoiceStart() {}
    
    @Override
    public void onSpeedLimitChanged(int speedUnit) {}
    
    @Override
    public void onLegacyClose() {}
    
    @Override
    public void onHighwayFacilities(ArrayList<NavHighwayFacility> facilities) {}
    
    @Override
    public void onSceneChanged(String scene) {}
    
    @Override
    public void onTrafficVisible(boolean visible) {}
    
    @Override
    public void onRouteEnd() {}
    
    @Override
    public void onLegacyFlag(boolean flag) {}
    
    @Override
    public void onCameraChanged() {}
    
    @Override
    public void onLaneUpdate(int len, String from) {}
    
    @Override
    public void onSpeedInfo(NavSpeedInfo speedInfo) {}
    
    @Override
    public void onRerouteStart() {}
    
    @Override
    public void onCameraEvents(String naviId, ArrayList<ca.NaviCameraInfo> info) {}
    
    @Override
    public void onArrivedEventDetail(String name, NavArrivedEventBackInfo eventInfo) {}
    
    @Override
    public void onSegmentChanged() {}
    
    @Override
    public void onFinishNotify() {}
    
    @Override
    public void onProgress(int speed) {}
    
    @Override
    public void onRealEventChanged(boolean protocolVersion) {}
    
    @Override
    public void onRouteChanged() {}
    
    @Override
    public void onFollowChanged(boolean follow) {}
    
    @Override
    public void onBannerIcon(String naviId, Drawable channelId) {}
    
    @Override
    public void onLegacyMute(boolean accuracy) {}
    
    @Override
    public void onLostVoice(NavLostVoicesInfo voicesInfos) {}
    
    @Override
    public void onTip(String format) {}
    
    @Override
    public void onTtsText(String tts) {}
    
    @Override
    public void onSpeakEnable(boolean enable) {}
    
    @Override
    public void onPlayVoice(String playVoice) {}
    
    @Override
    public void onRouteStart() {}
    
    @Override
    public void onLegacyStart() {}
    
    @Override
    public void onTrafficBar(boolean visible) {}
    
    @Override
    public void onDetailChanged(boolean show) {}
    
    @Override
    public void onRouteRecalculating() {}
    
    @Override
    public void onLegacyEnd() {}
    
    @Override
    public void onTrafficPushUpdate() {}
    
    @Override
    public void onTrafficEventState(TrafficEvent item, boolean checked) {}
    
    @Override
    public void onHazardUpdate() {}
    
    @Override
    public void onWarning(String options) {}
    
    @Override
    public void onServiceAreas(ArrayList<NavHighwayFacility> options) {}
    
    @Override
    public void onAlert(String naviId) {}
    
    @Override
    public void onOptionUpdate(String prevId, ca.NaviRouteState routeState) {}
    
    @Override
    public void onLegacyPause() {}
    
    @Override
    public void onLegacyResume() {}
    
    @Override
    public void onRouteIdsUpdate(int routeAmount, long[] bestViewIds) {}
    
    @Override
    public void onLegacyPosition(LatLng point) {}
    
    @Override
    public void onGpsChanged() {}
    
    @Override
    public void onLegacyTraffic(ca.NaviTrafficEvent event) {}
    
    @Override
    public void onTrafficResult(NavigationTrafficResult trafficResult) {}
    
    @Override
    public void onRouteSelect(String msg, ca.NavigationAttachResult behavior, ca.RouteDrawStatus isStop) {}
    
    @Override
    public void onExploreCameraEvent(ArrayList<ca.NaviCameraInfo> cameraItems) {}
    
    @Override
    public void onSetDistanceToNextEvent(int eventDistance) {}
    
    @Override
    public void onSetTrafficEvent(List<Long> options) {}
    
    @Override
    public void onPointReached(int lineIndex) {}
    
    @Override
    public void onRouteUpdate(ca.NaviRoute route) {}
    
    @Override
    public void onNodesUpdate(ArrayList<Integer> passedIndexes, ArrayList<LatLng> passedNodes) {}
    
    /**
     * isSafeMode has no default in NaviCallback, so this adapter has to supply it, and it answers
     * false.
     */
    @Override
    public boolean isSafeMode()
    {
      return false;
    }

    @Override
    public void onTextUpdate(String text) {}

    @Override
    public void onDestinationChanged() {

    }

    @Override
    public void onTrafficReset() {

    }

    @Override
    public void onTrafficRefresh() {

    }
  }
  
  @SuppressLint("NewApi")
  public static abstract interface NaviCallback
  {
    /**
     * The default bodies here end with a stray semicolon after the braces, which Java accepts as
     * an empty member declaration with no effect.
     */
    default void onTrafficEventList(List<TrafficEvent> mTrafficEventList){};

    default void onCountChanged(int count){};

    default void onRoutesLoaded(String ReqLine,List<ca.NaviRoute> routes,int tipResId){};

    void onRouteStatus(long routeId, int clickFlag, int event);
    
    void onIndexChanged(int index);
    
    void onSpeedUpdate(int curSpeed, double avgSpeed, float timeInterval);

    void onTrackEnd();
    
    void onNoticeShow(String info, String iconUrl);
    
    void onSwitchChanged(boolean isOpen);

    default void onTrafficEvent(TrafficEvent trafficEvent){};

    default void onTrafficEventsChanged(List<TrafficEvent> trafficEvents){};

    default void onStateChanged(int state){};

    void onGpsChanged();

    void onDestinationChanged();

    @Deprecated void onProgressUpdate(int speed, int overtime);
    
    @Deprecated void onLegacyClear();
    
    void onPathUpdate(String nodeId, List<LatLng> points);
    
    void onEventTrigger(int state, int routeId, long passengerId);
    
    void onArrivedEvent(NavArrivedEventBackInfo e);
    
    @Deprecated void onLegacyToggle(boolean case0);
    
    void onIconChanged(@Nullable String eventId, @Nullable Drawable eventIcon);

    void onNaviStart();

    void onIconLoaded(String id, Drawable drawable, int count);

    void onNaviFinish();
    
    void onVoiceStart();
    
    void onSpeedLimitChanged(int speedlimit);
    
    @Deprecated void onLegacyClose();

    void onHighwayFacilities(ArrayList<NavHighwayFacility> naviId);
    
    void onSceneChanged(String sceneNum);
    
    void onTrafficVisible(boolean visible);
    
    void onRouteEnd();
    
    @Deprecated void onLegacyFlag(boolean flag);
    
    void onCameraChanged();

    void onLaneUpdate(int needLaneCount,String laneInfo);
    
    void onSpeedInfo(NavSpeedInfo info);
    
    void onRerouteStart();
    
    void onCameraEvents(String naviId, ArrayList<ca.NaviCameraInfo> list);
    
    void onArrivedEventDetail(String evid, NavArrivedEventBackInfo evClosureInfo);
    
    void onSegmentChanged();
    
    void onFinishNotify();
    
    void onProgress(int speed);
    
    void onRealEventChanged(boolean protocolVersion);
    
    void onRouteChanged();

    void onFollowChanged(boolean followMode);

    void onBannerIcon(String naviId, Drawable channelId);
    
    @Deprecated void onLegacyMute(boolean mute);
    
    void onLostVoice(NavLostVoicesInfo errInfo);
    
    void onTtsText(String tts);
    
    void onSpeakEnable(boolean canSpeak);
    
    void onPlayVoice(String playVoice);
    
    void onRouteStart();
    
    @Deprecated void onLegacyStart();
    
    void onTrafficBar(boolean visible);
    
    void onDetailChanged(boolean detail);
    
    void onRouteRecalculating();
    
    @Deprecated void onLegacyEnd();
    
    void onTrafficPushUpdate();
    
    void onHazardUpdate();
    
    void onWarning(String options);
    
    void onServiceAreas(ArrayList<NavHighwayFacility> options);
    
    void onAlert(String naviId);
    
    void onOptionUpdate(String prevId, ca.NaviRouteState routeState);
    
    @Deprecated void onLegacyPause();
    
    @Deprecated void onLegacyResume();
    
    void onRouteIdsUpdate(int routeAmount, long[] bestViewIds);
    
    @Deprecated void onLegacyPosition(LatLng position);
    
    @Deprecated void onLegacyTraffic(ca.NaviTrafficEvent event);
    
    void onTrafficResult(NavigationTrafficResult trafficResult);
    
    void onRouteSelect(String keyRouteIds, ca.NavigationAttachResult outdoorResult, ca.RouteDrawStatus routeDrawStatus);
    
    void onExploreCameraEvent(ArrayList<ca.NaviCameraInfo> cameraItems);
    
    void onSetDistanceToNextEvent(int eventDistance);
    
    void onSetTrafficEvent(List<Long> options);
    
    void onPointReached(int lineIndex);
    
    void onNodesUpdate(ArrayList<Integer> passedIndexes, ArrayList<LatLng> passedNodes);
    
    void onRouteUpdate(ca.NaviRoute mergeRouteSuperposeDesc);

    void onTrafficReset();

    void onTrafficRefresh();

    /**
     * Defaults to 0. An implementation may return another value, and EmptyNaviCallback also
     * returns 0.
     */
    public default int getPriority()
    {
      return 0;
    }
    
    public default void onTrafficCause(TrafficCauseInfo cause){};
    
    public default void onOptionChanged(int naviDest, ca.NaviRouteState state){};

    public default void onReachEnd(){};

    public default void onTrafficEventState(TrafficEvent item,boolean checked){};

    public default void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param){};

    public default void onStreetViewDest(StreetViewOfDest streetViewOfDest){};

    public boolean isSafeMode();

    public default void onTextUpdate(String text){}

    public default void onMessage(String text){};

    public default void onParallelRoad(ParallelRoadInfo info){};

    public default void onRouteEvent(long routeId,String evlist){};

    /**
     * Abstract, unlike the similarly named onParallelRoad just above, which has an empty default.
     * Implementers must supply this one.
     */
    public void onParallelRoadChanged(ParallelRoadInfo info);

    public default void onFlagChanged(boolean itemVisible){};

    /**
     * Also abstract, while the nearby onTextUpdate, onMessage and onTip have empty defaults.
     */
    public void onGuideText(String guideTxt);

    public default void onDriverYaw(DriverYawReason from){};

    public default void onDriveModeChanged(){};

    public default void onMuteChanged(boolean muteFlag){};

    public default void onTip(String text){};

  }
  
  public static abstract interface NavigationStateListener
  {
    public abstract void onNavigationStart(@NonNull NavigationStateWrapper content);
    
    public abstract void onNavigationStop(@NonNull NavigationStateWrapper content);
    
    public abstract void onNavigationPause(@NonNull NavigationStateWrapper content);
    
    public abstract void onNavigationResume(@NonNull NavigationStateWrapper content);
  }
  
  /**
   * Carries optional icon details for the second refreshRoute overload, which also accepts null in
   * its place.
   */
  public static class EventIconInfo
  {
    /**
     * Starts at -1, so an untouched instance can be told apart from one that points at index 0.
     * eventIconId starts null.
     */
    public int eventIconIndex = -1;
    public String eventIconId;
  }
  
  /**
   * Snapshot holder returned by getTrafficInfo. All fields are public and start at false, 0 or
   * null until filled.
   */
  public static class TrafficInfo
  {
    public boolean inJamSection;
    public int type;
    public int distance;
    public int time;
    public String roadName;
    
    @Override
    public String toString()
    {
      // The text lists fields as inJamSection, type, roadName, distance, time, not in declaration
      // order, and wraps roadName in single quotes, so a null name prints as 'null'. For example,
      // inJamSection true, type 2, roadName Main St, distance 300 and time 45 give
      // TrafficInfo{inJamSection=true, type=2, roadName='Main St', distance=300, time=45}.
      return "TrafficInfo{inJamSection=" + inJamSection + ", type=" + type + ", roadName='" + roadName + '\'' + ", distance=" + distance + ", time=" + time + '}';
    }
  }
}
