/*
 * Static helpers translate map data between two model layers: the common model under
 * com.didi.common.map and the outer engine model under com.didi.map.outer and the navigation
 * packages. Conversions run in both directions, and compound objects such as routes, polylines,
 * markers and camera updates are built from the smaller point, bounds, bitmap and animation
 * converters. Listener and callback converters wrap the caller's object in an adapter that
 * forwards each event and converts its payload first. Most methods return null for null input, but
 * some return an empty list or a default object instead. The only shared mutable state is the
 * static driverTexture, which toOuterPolylineOptions overwrites on some calls.
 */
package app.galsatro;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.DDMap;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.fiftyninebrjjejao_2;
import com.didi.common.map.model.animation.fiftynineohmlruic_2;
import com.didi.common.map.model.fiftyninebhitea_2;
import com.didi.common.map.model.fiftyninebocevya_2;
import com.didi.common.map.model.fiftyninedehiwnahj_2;
import com.didi.common.map.model.fiftyninegpdydhj_2;
import com.didi.common.map.model.fiftyninehdpar_2;
import com.didi.common.map.model.fiftyninehmlqjse_2;
import com.didi.common.map.model.fiftyninendqqf_2;
import com.didi.common.map.model.fiftyninepkoyyn;
import com.didi.common.map.model.fiftynineqjort_2;
import com.didi.common.map.model.fiftynineqlabfm_2;
import com.didi.common.map.model.fiftyninewfximhtw_2;
import com.didi.common.map.model.fiftynineyrrrfx_2;
import com.didi.common.navigation.data.NavArrivedEventBackInfo;
import com.didi.common.navigation.data.NavSpeedInfo;
import com.didi.common.navigation.data.NavigationTrafficResult;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.AnchorBitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MarkerInfoWindowOption;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.fiftynineeokcbje_2;
import com.didi.map.outer.model.fiftyninebyngyk_2;
import com.didi.map.outer.model.fiftyninebzsfhvy_2;
import com.didi.map.outer.model.fiftyninedybylz_2;
import com.didi.map.outer.model.fiftyninegazqxbo_2;
import com.didi.map.outer.model.fiftyninenwacbep_2;
import com.didi.map.outer.model.fiftyninepovxnhvbh_2;

import java.util.ArrayList;
import java.util.List;

import app.traffic.icon.TrafficEventInfo;
import traffic.TrafficIcon;
import app.traffic.icon.TrafficIconListener;

import element.RouteElement;

import collision.AnchorIcon;
import collision.CollisionGroup;
import collision.CollisionMarker;

import texture.TextureFactory;

import geo.GeoPointFactory;

/**
 * Every member is static, so the class is used without an instance. Its only mutable state is
 * driverTexture.
 */
public class MapModelConverter {
    /**
     * Asset name that toOuterPolylineOptions sets as the arrow texture on every polyline it
     * builds.
     */
    public static final String ARROW_TEXTURE = "color_arrow_texture_didi.png";
    /**
     * Dotted texture used by toOuterPolylineOptions when the line type is 2 or 5 and
     * fiftyninepovfg() returns 1.
     */
    public static final String WALK_BLUE_POINT_TEXTURE = "color_point_texture_for_walk_blue_didi.png";
    /**
     * Fallback dotted texture used whenever no custom icon name is supplied or no other point
     * style matches.
     */
    public static final String POINT_TEXTURE = "color_point_texture_didi.png";

    /**
     * This field is not final, and toOuterPolylineOptions overwrites it from
     * DDMap.CURRENT_COLOR_TEXTURE_TYPE. It is shared by all callers, and when the texture type is
     * not 101, 102 or 103 it keeps whatever value the previous call left in it.
     */
    public static String driverTexture = "color_texture_driver_dark_didi.png";
    /**
     * Dotted texture used by toOuterPolylineOptions when the line type is 2 or 5 and
     * fiftyninepovfg() returns 2.
     */
    public static final String WALK_GRAY_POINT_TEXTURE = "color_point_texture_for_walk_gray_didi.png";

    /**
     * Map -》 Didi Map
     */
    public static LatLngBounds toOuterLatLngBounds(fiftynineqjort_2 bounds) {
        // A null bounds gives null. Each corner is converted separately by toOuterLatLng, so a
        // null corner is passed on as null rather than rejected.
        if (null == bounds) {
            return null;
        }
        return new LatLngBounds(toOuterLatLng(bounds.southwest), toOuterLatLng(bounds.northeast));
    }

    /**
     * Map -》 Didi Map
     */
    public static int toInfoWindowPosition(Map.InfoWindowAdapter.Position position) {
        // A missing position is treated the same as TOP, so callers always get a usable code.
        if (position == null) {
            return 1;
        }

        // The starting value is overwritten by every case, including default. The mapping is TOP
        // to 1, RIGHT to 2, BOTTOM to 3, and any other constant to 0.
        int document = 1;
        switch (position) {
            case TOP:
                document = 1;
                break;

            case RIGHT:
                document = 2;
                break;

            case BOTTOM:
                document = 3;
                break;
            default:
                document = 0;
                break;
        }

        return document;
    }

    /**
     * Didi Map -》 Map
     */
    public static fiftyninegpdydhj_2 toCommonCameraPosition(CameraPosition position) {
        // This reverses toOuterCameraPosition. Only the target needs converting; zoom, tilt and
        // bearing are copied unchanged.
        if (null == position) {
            return null;
        }

        return new fiftyninegpdydhj_2(toCommonLatLng(position.target), position.zoom,
                position.tilt, position.bearing);
    }

    /**
     * Map animation -》 Didi Map animation
     */
    public static fiftynineeokcbje_2 toOuterAnimation(Animation animation) {
        // convertAnimation does its own null check, so this guard only short-circuits before the
        // delegation.
        if (null == animation) {
            return null;
        }

        return convertAnimation(animation);
    }

    /**
     * Map node -》 Didi Map node
     */
    public static fiftyninehdpar_2 toRouteNode(fiftyninepovxnhvbh_2 routeNode) {
        // The three values are handed to the common node constructor in the same order they are
        // read.
        if (null == routeNode) {
            return null;
        }

        return new fiftyninehdpar_2(routeNode.fiftynineeokcbje(), routeNode.fiftyninebiqhij(), routeNode.fiftynineiwnxg());
    }

    /**
     * Map TrafficIconListener-》 Didi Map TrafficIconListener
     */
    public static TrafficIconListener toTrafficIconListener(final Map.fiftyninebocevya_2 trafficIconListener) {
        // A null listener yields null instead of an adapter that forwards to nothing.
        if (null == trafficIconListener) {
            return null;
        }
        // The adapter converts each engine payload to its common counterpart before forwarding it.
        // onIconBound has no common counterpart and is not forwarded.
        return new TrafficIconListener() {

            @Override
            public void onEventInfo(TrafficEventInfo trafficEventInfo) {
                // toCommonEventInfo returns null for a null event, so the common listener can
                // receive null.
                trafficIconListener.fiftyninebiqhij(toCommonEventInfo(trafficEventInfo));
            }

            @Override
            public void onTextChanged(String text) {
                trafficIconListener.fiftynineiwnxg(text);
            }

            @Override
            public void onIconChanged(TrafficIcon trafficIcon) {
                // toCommonTrafficIcon also maps null to null, so a null icon reaches the listener
                // as null.
                trafficIconListener.fiftynineeokcbje(toCommonTrafficIcon(trafficIcon));
            }

            @Override
            public void onIconBound(MapExtendIcon mapExtendIcon) {

            }
        };
    }

    /**
     * Map LatLng -》 Didi Map LatLng
     */
    public static LatLng toOuterLatLng(com.didi.common.map.model.LatLng latLng) {
        // Only latitude and longitude are carried over, and each call creates a new engine object.
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Map NavigationRoute -》 Didi Map NavigationRoute
     */
    public static fiftyninebzsfhvy_2 toOuterNavRoute(fiftyninebhitea_2 navRoute) {
        // A null route gives null. Otherwise a new engine route is filled field by field from the
        // common route's getters.
        if (navRoute == null) {
            return null;
        }
        fiftyninebzsfhvy_2 result = new fiftyninebzsfhvy_2();
        // toOuterLatLngListOrNull turns both a null and an empty point list into null, so the
        // engine route never holds an empty point list.
        result.fiftyninebrjjejao(toOuterLatLngListOrNull(navRoute.fiftyninebocevya()));
        result.fiftyninegpdydhj(navRoute.fiftyninendqqf());
        result.fiftyninehmlqjse(navRoute.fiftynineyrrrfx());
        result.fiftyninegazqxbo(navRoute.fiftynineqlabfm());
        result.fiftynineiqsaxyqy(navRoute.fiftyninebrjjejao());
        result.fiftyninebyngyk(navRoute.fiftynineeokcbje());
        result.fiftyninefukef(navRoute.fiftyninetijbrndeb());
        result.fiftyninebhitea(navRoute.fiftyninepovfg());
        result.fiftyninebcyevwiv(navRoute.fiftyninewfximhtw());
        result.fiftyninepovfg(navRoute.fiftynineqjort());
        result.fiftyninewfximhtw(navRoute.fiftyninenwacbep());
        result.fiftyninepkoyyn(navRoute.fiftyninedybylz());
        return result;
    }

    /**
     * NavTraffic -》 Didi Map NavigationTrafficResult
     */
    public static NavigationTrafficResult toNavigationTrafficResult(com.didi.navi.outer.navigation.NavigationTrafficResult navigationTrafficResult) {
        // A null result gives null. The traffic list of a non-null result is read straight away
        // and must be non-null.
        if (navigationTrafficResult == null) {
            return null;
        }
        NavigationTrafficResult mapNavigationTrafficResult = new NavigationTrafficResult();
        mapNavigationTrafficResult.routeId = navigationTrafficResult.routeId;
        // The list is pre-sized to the source count and filled in the same order, so each
        // segment's start and end coordinate indexes keep pointing at the same route points.
        mapNavigationTrafficResult.navigationTraffics = new ArrayList<NavigationTrafficResult.NavigationTraffic>(navigationTrafficResult.navigationTraffics.size());
        for (com.didi.navi.outer.navigation.NavigationTrafficResult.NavigationTraffic trafficSubItemOverlay : navigationTrafficResult.navigationTraffics) {
            NavigationTrafficResult.NavigationTraffic mapNavigationTraffic = new NavigationTrafficResult.NavigationTraffic();
            mapNavigationTraffic.status = trafficSubItemOverlay.status;
            mapNavigationTraffic.color = trafficSubItemOverlay.color;
            mapNavigationTraffic.startCoorIndex = trafficSubItemOverlay.startCoorIndex;
            mapNavigationTraffic.startShapeOffset = trafficSubItemOverlay.startShapeOffset;
            mapNavigationTraffic.endCoorIndex = trafficSubItemOverlay.endCoorIndex;
            mapNavigationTraffic.endShapeOffset = trafficSubItemOverlay.endShapeOffset;
            mapNavigationTrafficResult.navigationTraffics.add(mapNavigationTraffic);
        }
        return mapNavigationTrafficResult;
    }

    /**
     * NavSpeedInfo -》 Didi MapNavSpeedInfo
     */
    public static NavSpeedInfo toNavSpeedInfo(com.didi.navi.core.model.NavSpeedInfo navSpeedInfo) {
        // The target is created before the null check, so a null input yields a default-valued
        // NavSpeedInfo rather than null.
        NavSpeedInfo mapNavSpeedInfo = new NavSpeedInfo();
        if (navSpeedInfo == null) {
            return mapNavSpeedInfo;
        }
        mapNavSpeedInfo.setGpsSpeed(navSpeedInfo.getGpsSpeed());
        mapNavSpeedInfo.setSpeedIconKind(navSpeedInfo.getSpeedIconKind());
        mapNavSpeedInfo.setAverageSpeed(navSpeedInfo.getAverageSpeed());
        mapNavSpeedInfo.setAverSpeedIconKind(navSpeedInfo.getAverSpeedIconKind());
        mapNavSpeedInfo.setRemanenDistance(navSpeedInfo.getRemanenDistance());
        return mapNavSpeedInfo;
    }

    /**
     * Didi Map BitmapDescriptor -》 Map BitmapDescriptor
     */
    public static BitmapDescriptor toCommonBitmapDescriptor(com.didi.map.outer.model.fiftyninebiqhij_2 bitmapDescriptor2, Context context) {
        // Both the descriptor and the context are needed, because the engine descriptor resolves
        // its bitmap through the context. If either is missing the result is null.
        if (null == bitmapDescriptor2 || null == context) {
            return null;
        }

        return com.didi.common.map.model.fiftyninebiqhij_2.fiftyninebrjjejao(bitmapDescriptor2.fiftynineiwnxg(context));
    }

    /**
     * Map NavOption -》 Didi Map NavOption
     */
    public static fiftyninenwacbep_2 toOuterRouteOptions(final fiftyninendqqf_2 options) {
        // A null option set gives null. Otherwise each optional part is copied only when present,
        // so absent callbacks leave the engine option's defaults alone.
        if (options == null) {
            return null;
        }
        fiftyninenwacbep_2 resultOption = new fiftyninenwacbep_2();

        // The location list is converted only when present. toNavLocationList would map null to
        // null anyway, so the check just skips the setter call.
        if (options.fiftyninebrjjejao() != null) {
            resultOption.fiftynineliqdg(toNavLocationList(options.fiftyninebrjjejao()));
        }
        resultOption.fiftyninenvcdvzxzu(options.fiftyninegpdydhj());
        // The inner callback reads options.fiftynineeokcbje() again on every call instead of
        // capturing it once, so it follows whatever the options object returns at call time.
        if (options.fiftynineeokcbje() != null) {
            resultOption.fiftynineiwnxg(new fiftyninenwacbep_2.fiftynineeokcbje_2() {
                @Override
                public int fiftynineiwnxg(double v) {
                    return options.fiftynineeokcbje().fiftynineiwnxg(v);
                }
            });
        }

        // Same pattern: a no-argument engine callback that forwards to the common callback, looked
        // up again on each call.
        if (options.fiftynineohmlruic() != null) {
            resultOption.fiftyninesaglpsypg(new fiftyninenwacbep_2.fiftyninebiqhij_2() {
                @Override
                public void fiftynineiwnxg() {
                    options.fiftynineohmlruic().fiftynineiwnxg();
                }

            });
        }

        // The engine interface has two methods, and both delegate to the same common object
        // returned by options.fiftyninebiqhij().
        if (options.fiftyninebiqhij() != null) {
            resultOption.fiftynineyueti(new fiftyninenwacbep_2.fiftynineiwnxg_2() {
                @Override
                public int[] fiftynineeokcbje(List<fiftyninepovxnhvbh_2> list, float[] floats, int i, int i1, final fiftyninenwacbep_2.fiftynineeokcbje_2 outerCallback) {
                    // Engine route nodes are turned into common nodes first. toRouteNodeList drops
                    // null entries, so the common list can be shorter than the engine list.
                    List<fiftyninehdpar_2> commonRoadList = toRouteNodeList(list);

                    // The engine's callback is wrapped in a common callback, so calls the common
                    // code makes on it go back to the engine unchanged. The int[] result is
                    // returned as is.
                    return options.fiftyninebiqhij().fiftynineeokcbje(commonRoadList, floats, i, i1, new fiftyninendqqf_2.fiftynineeokcbje_2() {
                        @Override
                        public int fiftynineiwnxg(double v) {
                            return outerCallback.fiftynineiwnxg(v);
                        }
                    });
                }

                @Override
                public float[] fiftynineiwnxg(int i) {
                    // The index is passed through and the float array is returned without
                    // conversion.
                    return options.fiftyninebiqhij().fiftynineiwnxg(i);
                }
            });
        }
        return resultOption;

    }

    /**
     * Map LatLng 集合 -》 Didi Map LatLng 集合
     */
    public static List<LatLng> toOuterLatLngs(List<com.didi.common.map.model.LatLng> latLngList) {
        // The result is never null: a null input gives an empty list. Each element is read
        // directly, so the list must not contain null entries.
        List<LatLng> latlngLst = new ArrayList<>();

        if (null != latLngList) {
            for (com.didi.common.map.model.LatLng latLng : latLngList) {
                latlngLst.add(new LatLng(latLng.latitude, latLng.longitude));
            }
        }

        return latlngLst;
    }

    /**
     * Map NavLocationList -》 Didi Map NavLocationList
     */
    public static List<fiftyninedybylz_2> toNavLocationList(List<fiftyninedehiwnahj_2> locationList) {
        // A null list gives null. The output keeps the input's size and order, but entries that
        // toNavLocation maps to null stay in the list as nulls.
        if (locationList == null) {
            return null;
        }
        List<fiftyninedybylz_2> outerList = new ArrayList<>();
        for (fiftyninedehiwnahj_2 location : locationList) {
            outerList.add(toNavLocation(location));
        }
        return outerList;
    }

    /**
     * Didi Map LatLng -》 Map LatLng
     */
    public static com.didi.common.map.model.LatLng toCommonLatLng(LatLng latLng) {
        // This is the inverse of toOuterLatLng and also creates a fresh object.
        if (null == latLng) {
            return null;
        }

        return new com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Didi Map PolylineOptions -》 Map route line
     */
    public static fiftyninebocevya_2 toRouteLine(PolylineOptions options, Context context) {
        // A null options object gives null. The options' point list is read directly and must be
        // non-null.
        if (options == null) {
            return null;
        }
        fiftyninebocevya_2 line = new fiftyninebocevya_2();
        List<LatLng> outerPoints = options.fiftynineiqsaxyqy();
        // Points are converted one by one into a list pre-sized to the source count, which keeps
        // their order.
        List<com.didi.common.map.model.LatLng> points = new ArrayList<>(outerPoints.size());
        for (LatLng latLng : outerPoints) {
            points.add(toCommonLatLng(latLng));
        }
        line.fiftyninesaglpsypg(points);
        line.fiftynineytjiyzr(options.a());
        line.fiftyninendqqf(options.fiftyninetijbrndeb());
        // The texture value goes through TextureFactory, which needs the context.
        // toOuterPolylineOptions uses the reverse conversion.
        line.l(TextureFactory.convertFromOuter(context, options.fiftyninevrxou()));
        line.fiftyninegpdydhj((int) options.fiftyninezkhjb());
        line.fiftynineohmlruic(options.c());
        line.fiftyninepovxnhvbh(options.fiftyninelmgxgski());
        line.fiftyninekbkulde(options.fiftyninebyngyk());
        line.f(options.fiftyninekbkulde());
        // The engine's boolean flag is stored as an int, true as 1 and false as 0.
        // toOuterPolylineOptions reverses this.
        if (options.fiftyninenrmbull()) {
            line.fiftyninegahvbi(1);
        } else {
            line.fiftyninegahvbi(0);
        }
        // Color data is taken only when there are exactly two rows of equal length: row 0 holds
        // color indexes and row 1 holds point indexes. For example, {{3,5},{0,12}} gives two
        // entries: point 0 with color 3 and point 12 with color 5. Any other shape leaves the line
        // with no color entries.
        int[][] colorIndexes = options.fiftyninewfximhtw();
        if (colorIndexes != null && colorIndexes.length == 2) {
            int[] colorIdx = colorIndexes[0];
            int[] pointIdx = colorIndexes[1];
            if (colorIdx != null && pointIdx != null && colorIdx.length == pointIdx.length) {
                fiftyninebocevya_2.fiftyninebrjjejao_2[] colorPoints = new fiftyninebocevya_2.fiftyninebrjjejao_2[colorIdx.length];
                for (int i = 0; i < colorIdx.length; i++) {
                    fiftyninebocevya_2.fiftyninebrjjejao_2 colorPoint = new fiftyninebocevya_2.fiftyninebrjjejao_2();
                    colorPoints[i] = colorPoint;
                    colorPoint.pointIndex = pointIdx[i];
                    colorPoint.colorIndex = colorIdx[i];
                }
                line.fiftynineoiextd(colorPoints);
            }
        }
        // toCommonLatLngList turns an empty point list into null, so the line gets null rather
        // than an empty list.
        line.c(options.fiftynineqlabfm(), toCommonLatLngList(options.fiftynineyrrrfx()), options.fiftyninejkgjt());
        return line;
    }

    /**
     * Map Animation -》 Didi Map Animation
     */
    public static fiftynineeokcbje_2 convertAnimation(Animation animation) {
        // The concrete animation class is chosen from the reported type, and the input is cast to
        // the matching common class, so type and class must agree or the cast throws. A type with
        // no branch gives null.
        if (animation == null) {
            return null;
        }

        Animation.AnimationType type = animation.fiftyninebiqhij();
        fiftynineeokcbje_2 didiAnim = null;
        if (type == Animation.AnimationType.ALPHA) {
            com.didi.common.map.model.animation.fiftynineiwnxg_2 alphaAnim = (com.didi.common.map.model.animation.fiftynineiwnxg_2) animation;
            didiAnim = new com.didi.map.outer.model.animation.fiftynineiwnxg_2(alphaAnim.fiftyninegpdydhj(), alphaAnim.fiftynineyueti());
        } else if (type == Animation.AnimationType.SCALE) {
            fiftynineohmlruic_2 zoomAnim = (fiftynineohmlruic_2) animation;
            didiAnim = new com.didi.map.outer.model.animation.fiftyninegpdydhj_2(zoomAnim.fiftyninegpdydhj(), zoomAnim.fiftynineliqdg(), zoomAnim.fiftynineyueti(), zoomAnim.fiftyninesaglpsypg());
        } else if(type == Animation.AnimationType.TRANSLATE){
            com.didi.common.map.model.animation.fiftyninegpdydhj_2 translateAnim = (com.didi.common.map.model.animation.fiftyninegpdydhj_2) animation;
            // A translate keeps only its target point, converted to engine coordinates. Emerge
            // does the same below.
            didiAnim = new TranslateAnimation(toOuterLatLng(translateAnim.fiftyninegpdydhj()));
        }else if (type == Animation.AnimationType.ROTATE) {
            fiftyninebrjjejao_2 rotateAnim = (fiftyninebrjjejao_2) animation;
            didiAnim = new com.didi.map.outer.model.animation.fiftynineohmlruic_2(rotateAnim.fiftyninegpdydhj(), rotateAnim.fiftyninenvcdvzxzu(), rotateAnim.fiftynineyueti(), rotateAnim.fiftynineliqdg(), rotateAnim.fiftyninesaglpsypg());
        } else if (type == Animation.AnimationType.EMERGE) {
            com.didi.common.map.model.animation.fiftyninebiqhij_2 emergeAnim = (com.didi.common.map.model.animation.fiftyninebiqhij_2) animation;
            didiAnim = new com.didi.map.outer.model.animation.fiftyninebrjjejao_2(toOuterLatLng(emergeAnim.fiftyninegpdydhj()));
        } else if (type == Animation.AnimationType.SET) {
            com.didi.common.map.model.animation.fiftynineeokcbje_2 setAnim = (com.didi.common.map.model.animation.fiftynineeokcbje_2) animation;
            com.didi.map.outer.model.animation.fiftyninebiqhij_2 set = new com.didi.map.outer.model.animation.fiftyninebiqhij_2(setAnim.fiftyninesaglpsypg());
            didiAnim = set;
            for (Animation item : setAnim.fiftynineliqdg()) {
                set.fiftynineiwnxg(convertAnimation(item));
            }
        }

        // The interpolator and duration are copied after construction, so every branch shares this
        // code. Children of a set get theirs through the recursion, and the set gets its own here.
        if (didiAnim != null) {
            didiAnim.setInterpolator(animation.fiftynineeokcbje());
            didiAnim.setDuration(animation.fiftynineiwnxg());
        }

        return didiAnim;
    }
    /**
     * Map Navlocation -》 Didi Map Navlocation
     */
    public static fiftyninedybylz_2 toNavLocation(fiftyninedehiwnahj_2 location) {
        // Both the location and its position must be present. If either is missing the result is
        // null instead of an engine location with no coordinates.
        if (location == null) {
            return null;
        }
        if (location.fiftynineiwnxg() == null) {
            return null;
        }
        LatLng outerLatLng = toOuterLatLng(location.fiftynineiwnxg());
        return new fiftyninedybylz_2(outerLatLng, location.fiftynineeokcbje());
    }

    /**
     * Unlike toOuterLatLngs, both null and empty input give null here, so callers must handle null
     * rather than an empty list.
     */
    public static List<LatLng> toOuterLatLngListOrNull(List<com.didi.common.map.model.LatLng> latLngs) {
        if (latLngs == null || latLngs.isEmpty()) {
            return null;
        }
        int size = latLngs.size();
        List<LatLng> outerPoints = new ArrayList<LatLng>(size);
        for (com.didi.common.map.model.LatLng point : latLngs) {
            outerPoints.add(toOuterLatLng(point));
        }
        return outerPoints;
    }

    /**
     * Map ColorFormat -》 Didi Map ColorFormat
     */
    public static int toPixelFormat(int mapColorFormat) {
        // The values 2, 16 and 256 pass through unchanged. Both 32766 and 32768 become 32768, so
        // 32766 maps to 32768. Any other value, such as 8, becomes 0.
        int didiColorFormat;
        switch (mapColorFormat) {
            case 2:
                didiColorFormat = 2;
                break;
            case 16:
                didiColorFormat = 16;
                break;
            case 256:
                didiColorFormat = 256;
                break;
            case 32766:
            case 32768:
                didiColorFormat = 32768;
                break;
            default:

                didiColorFormat = 0;
                break;
        }
        return didiColorFormat;
    }

    /**
     * Map CameraUpdate -》 Didi Map CameraUpdate
     */
    public static com.didi.map.outer.map.fiftynineiwnxg_2 toOuterCameraUpdate(CameraUpdate cameraUpdate) {
        // The result starts as null and stays null if the update, its params or a needed element
        // list is missing.
        com.didi.map.outer.map.fiftynineiwnxg_2 didiCameraUpdate = null;

        if (cameraUpdate == null) {
            return null;
        }
        CameraUpdate.CameraUpdateParams params = cameraUpdate.fiftynineiwnxg();
        if (params == null) {
            return null;
        }
        CameraUpdate.CameraUpdateParams.CameraUpdateType type = params.type;
        if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_IN) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninebocevya();
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_OUT) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftynineyrrrfx();
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_TO) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftynineqlabfm((float) params.level);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_BY) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftynineqjort((float) params.level);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.CENTER) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninenvcdvzxzu(toOuterLatLng(params.latLng));
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.CENTER_ZOOM) {
            // A positive level gives a center-and-zoom update. A level of 0 or below gives the
            // same plain-center update as CENTER, so no zoom is applied.
            if(params.level>0){
                didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninendqqf(toOuterLatLng(params.latLng), (float) params.level);
            }else{
                didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninenvcdvzxzu(toOuterLatLng(params.latLng));
            }
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.BOUNDS) {
            // The plain BOUNDS case passes only marginTop as the padding value. The rect variants
            // below pass all four margins.
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninedehiwnahj(toOuterLatLngBounds(params.latlngbounds), params.marginTop);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.BOUNDS_RECT) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninehdpar(toOuterLatLngBounds(params.latlngbounds), params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.BOUNDS_RECT_CENTER) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninewsdremq(toOuterLatLngBounds(params.latlngbounds), params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.SCROLL_BY) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninepovxnhvbh(params.scrollbyX, params.scrollbyY);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ROTATE_TO) {
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninedybylz(params.bearing, params.tilt);
        } else if (type == CameraUpdate.CameraUpdateParams.CameraUpdateType.ELEMENTS_BOUNDS_RECT) {
            // When the element list is null or empty no update is built, and the method returns
            // null. Null elements are skipped, and each model is cast to the engine polyline type.
            List<RouteElement> elements = params.elements;
            if (elements != null && !elements.isEmpty()) {
                List<com.didi.map.outer.model.fiftyninebocevya_2> polylines = new ArrayList<>(params.elements.size());
                for (RouteElement element : params.elements) {
                    if (element != null) {
                        polylines.add((com.didi.map.outer.model.fiftyninebocevya_2) element.getModel());
                    }
                }
                didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninesaglpsypg(polylines, params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
            }
        } else {
            // Any type not matched above gets a full camera position built from latLng, level,
            // tilt and bearing.
            didiCameraUpdate = com.didi.map.outer.map.fiftynineeokcbje_2.fiftynineiwnxg(new CameraPosition(toOuterLatLng(params.latLng), (float) params.level, params.tilt, params.bearing));
        }

        // alwaysAnimate is copied onto the finished update's own params, so it holds for every
        // branch that produced an update.
        if (didiCameraUpdate != null) {
            didiCameraUpdate.fiftynineiwnxg().alwaysAnimate = params.alwaysAnimate;
        }
        return didiCameraUpdate;
    }

    /**
     * TrafficEventInfo -》 Map EventInfo
     */
    public static fiftynineyrrrfx_2 toCommonEventInfo(TrafficEventInfo eventInfo) {
        // A null event gives null. The position goes through toCommonLatLng, so a missing position
        // becomes a null common position.
        if (eventInfo == null) {
            return null;
        }
        com.didi.common.map.model.LatLng position = toCommonLatLng(eventInfo.getPosition());
        return new fiftynineyrrrfx_2(eventInfo.getId(), eventInfo.getName(), position, eventInfo.getTimestamp(), eventInfo.getSequence());
    }

    /**
     * Map Element Collection -》 Didi Map Polylines Collection
     */
    public static List<com.didi.map.outer.model.fiftyninebocevya_2> toOuterPolylines(List<RouteElement> elements) {
        // Null or empty input gives null. Null elements are skipped, so the result can be shorter
        // than the input, and each model is cast to the engine polyline type.
        if (elements == null || elements.isEmpty()) {
            return null;
        }

        List<com.didi.map.outer.model.fiftyninebocevya_2> polylines = new ArrayList<>(elements.size());
        for (RouteElement element : elements) {
            if (element != null) {
                polylines.add((com.didi.map.outer.model.fiftyninebocevya_2) element.getModel());
            }
        }

        return polylines;
    }

    /**
     * Point -》 PointF
     */
    public static PointF toPointF(Point point) {
        // The integer coordinates widen to float exactly.
        if (null == point) {
            return null;
        }

        return new PointF(point.x, point.y);
    }

    /**
     * A null point gives null.
     */
    public static Point toPoint(PointF pointF) {
        if (null == pointF) {
            return null;
        }

        // The casts truncate toward zero, so (2.7, -1.6) becomes (2, -1).
        return new Point((int) (pointF.x), (int) (pointF.y));
    }

    /**
     * This is roughly the reverse of toRouteLine. The point list must be non-null. Textures are
     * picked from the line type, the point style and the current color texture type.
     */
    public static PolylineOptions toOuterPolylineOptions(fiftyninebocevya_2 line, Context context) {
        if (line == null) {
            return null;
        }
        PolylineOptions options = new PolylineOptions();
        options.e(line.fiftyninelmgxgski());
        options.fiftyninedehiwnahj(ARROW_TEXTURE);

        List<com.didi.common.map.model.LatLng> linePoints = line.fiftyninebhitea();
        List<LatLng> outerPoints = new ArrayList<>(linePoints.size());
        for (com.didi.common.map.model.LatLng point : linePoints) {
            outerPoints.add(toOuterLatLng(point));
        }
        // The raw line type is set first, and later branches overwrite it for some types. Types 1
        // and 2 become 2, 4 becomes 5, 5 becomes 4, and other values, such as 3, stay as given.
        options.q(line.fiftynineljfxl());
        options.o(outerPoints);
        options.fiftyninewsdremq(line.fiftynineqlabfm());
        options.y(TextureFactory.convertToOuter(context, (float) line.fiftyninewdfnc()));
        options.z(line.fiftynineeokcbje());
        options.x(line.fiftyninebrjjejao());
        options.fiftyninenvcdvzxzu(line.fiftyninerfudc());
        options.f(line.fiftyninejkgjt());
        options.s(line.fiftyninebzsfhvy());
        options.r(line.fiftyninemljtntiu());
        options.fiftynineliqdg(line.fiftyninemptcgoe());
        options.fiftyninecbzrjm(line.fiftyninewfximhtw(), toOuterLatLngListOrNull(line.fiftyninepkoyyn()));
        //配置具体的String 资源
        if (line.fiftynineljfxl() != 2 && line.fiftynineljfxl() != 5) {
            // Type 4 only remaps the type and sets no texture in this block.
            if (line.fiftynineljfxl() == 4) {
                options.q(5);
            } else if (line.fiftynineljfxl() == 1) {
                // Type 1 uses the line's own icon name when it is non-empty, and otherwise falls
                // back to POINT_TEXTURE.
                options.q(2);
                String icon = line.fiftyninetijbrndeb();
                if (!TextUtils.isEmpty(icon)) {
                    options.i(icon, "", 1);
                } else {
                    options.i(POINT_TEXTURE, "", 1);
                }
            } else {
                // driver texture follows the current color texture type of DDMap
                int textureType = DDMap.CURRENT_COLOR_TEXTURE_TYPE;
                if (textureType == 101) {
                    driverTexture = "color_texture_driver_dark_didi.png";
                } else if (textureType == 102) {
                    driverTexture = "color_texture_driver_light_didi.png";
                } else if (textureType == 103) {
                    driverTexture = "color_texture_driver_dark_didi.png";
                }

                options.i(driverTexture, "", 12);
            }

        } else {
            // Types 2 and 5 draw dotted textures: style 1 is blue, 2 is gray, and 3 is the custom
            // icon or POINT_TEXTURE. Any other style uses POINT_TEXTURE.
            if (line.fiftynineljfxl() == 5) {
                options.q(4);
            } else {
                options.q(2);
            }
            if (line.fiftyninepovfg() == 1) {
                //全程蓝点
                options.i(WALK_BLUE_POINT_TEXTURE, "", 1);
            } else if (line.fiftyninepovfg() == 2) {
                //全程灰点
                options.i(WALK_GRAY_POINT_TEXTURE, "", 1);
            } else if (line.fiftyninepovfg() == 3) {
                String icon = line.fiftyninetijbrndeb();
                if (!TextUtils.isEmpty(icon)) {
                    options.i(icon, "", 1);
                } else {
                    options.i(POINT_TEXTURE, "", 1);
                }
            } else {
                options.i(POINT_TEXTURE, "", 1);
            }

        }

        // The color entries are split into two parallel arrays with the same index. This is the
        // reverse of the packing in toRouteLine, so each entry must be non-null.
        fiftyninebocevya_2.fiftyninebrjjejao_2[] routeColorPoints = line.fiftyninefukef();
        if (routeColorPoints != null) {
            int[] colors = new int[routeColorPoints.length];
            int[] pointNums = new int[routeColorPoints.length];
            for (int i = 0; i < routeColorPoints.length; i++) {
                fiftyninebocevya_2.fiftyninebrjjejao_2 point = routeColorPoints[i];
                colors[i] = point.colorIndex;
                pointNums[i] = point.pointIndex;
            }

            options.k(colors, pointNums);
        }
        // Null sections are skipped, and sections are set only when at least one remains. An empty
        // result therefore leaves the options' default untouched.
        List<fiftyninebocevya_2.fiftynineohmlruic_2> sections = line.fiftyninebcyevwiv();
        List<PolylineOptions.fiftyninebiqhij_2> sectionOptions = new ArrayList<>();
        if (sections != null && !sections.isEmpty()) {
            for (fiftyninebocevya_2.fiftynineohmlruic_2 section : sections) {
                if (section != null) {
                    PolylineOptions.fiftyninebiqhij_2 sectionOption = new PolylineOptions.fiftyninebiqhij_2();
                    sectionOption.fiftyninegpdydhj(section.fiftynineiwnxg());
                    sectionOption.fiftyninesaglpsypg(section.fiftyninebrjjejao());
                    sectionOption.fiftynineyueti(section.fiftynineeokcbje());
                    sectionOption.fiftynineliqdg(section.fiftyninebiqhij());
                    sectionOption.fiftyninenvcdvzxzu(section.fiftynineohmlruic());
                    sectionOptions.add(sectionOption);
                }
            }
        }
        if (!sectionOptions.isEmpty()) {
            options.t(sectionOptions);
        }
        // The int flag from toRouteLine is turned back into a boolean. Values other than 0 and 1
        // leave the setting unchanged.
        int flatFlag = line.fiftyninenrmbull();
        if (flatFlag == 0) {
            options.d(false);
        } else if (flatFlag == 1) {
            options.d(true);
        }
        // toOuterLatLngListOrNull passes null for an empty point list.
        options.g(line.fiftyninebocevya(), toOuterLatLngListOrNull(line.fiftyninenwacbep()), line.fiftyninecbzrjm());
        return options;
    }

    /**
     * NavArrivedEventBackInfo -》 Didi Map NavArrivedEventBackInfo
     */
    public static NavArrivedEventBackInfo toNavArrivedEventBackInfo(com.didi.navi.core.model.NavArrivedEventBackInfo outbackinfo) {
        // A null input gives null. Each of the three points is read directly and must be non-null.
        if (null == outbackinfo) {
            return null;
        }

        NavArrivedEventBackInfo backinfo = new NavArrivedEventBackInfo();

        // Each point is rebuilt from latitude and longitude through GeoPointFactory and then
        // turned into a common GeoPoint by toGeoPoint.
        backinfo.setOriginalPoint(toGeoPoint(GeoPointFactory.createGeoPoint(outbackinfo.getOriginalPoint().latitude, outbackinfo.getOriginalPoint().longitude)));
        backinfo.setMatchedPoint(toGeoPoint(GeoPointFactory.createGeoPoint(outbackinfo.getMatchedPoint().latitude, outbackinfo.getMatchedPoint().longitude)));
        backinfo.setDestPoint(toGeoPoint(GeoPointFactory.createGeoPoint(outbackinfo.getDestPoint().latitude, outbackinfo.getDestPoint().longitude)));
        backinfo.setDestNo(outbackinfo.getDestNo());
        backinfo.setCallBackType(outbackinfo.getCallBackType());
        backinfo.setRouteId(outbackinfo.getRouteId());

        return backinfo;
    }

    /**
     * Didi Map GeoPoint -》 Map GeoPoint;
     */
    public static GeoPoint toGeoPoint(com.didi.map.core.point.GeoPoint geoPoint) {
        // The point must be non-null. The integer E6 coordinates are copied without further
        // scaling.
        int lat = geoPoint.getLatitudeE6();
        int lon = geoPoint.getLongitudeE6();
        return new com.didi.common.map.model.GeoPoint(lat, lon);
    }

    /**
     * Didi Map markerOption -》 Map markerOption
     */
    public static fiftyninepkoyyn toCommonMarkerOptions(com.didi.map.outer.model.fiftyninepkoyyn options, Context context) {
        // A null options object gives null. Title, snippet, position and icon are set only when
        // present, so the common defaults stay for missing values.
        if (options == null) {
            return null;
        }

        fiftyninepkoyyn common = new fiftyninepkoyyn();
        if (options.getTitle() != null) {
            common.c(options.getTitle());
        }
        if (options.getSnippet() != null) {
            common.b(options.getSnippet());
        }

        com.didi.common.map.model.LatLng position = toCommonLatLng(options.getPosition());
        if (position != null) {
            common.fiftyninehlvhql(position);
        }
        // Decoding the icon needs the context, and a null context leaves the icon unset instead of
        // failing.
        BitmapDescriptor icon = toCommonBitmapDescriptor(options.fiftyninedybylz(), context);
        if (icon != null) {
            common.fiftynineljfxl(icon);
        }
        common.fiftynineliqdg(options.fiftyninedehiwnahj(), options.fiftyninehdpar());
        common.fiftynineytjiyzr(options.getRotateAngle());
        common.fiftyninenvcdvzxzu(options.isClockwise());
        common.fiftynineyueti(options.getAlpha());
        common.fiftynineohmlruic(options.isVisible());
        // The z index is cast to int, so any fraction is dropped.
        common.fiftyninegpdydhj((int) options.getZIndex());
        common.fiftyninehdpar(options.fiftyninefukef());
        common.fiftynineqjort(options.is3D());
        common.fiftyninedehiwnahj(options.isAvoidAnnocation());
        common.fiftyninenrmbull().fiftynineliqdg(options.fiftyninebhitea());
        common.fiftynineiqsaxyqy(options.fiftyninenrmbull());
        common.fiftynineiwnxg(options.isClickable());

        LatLngBounds bounds = options.fiftynineqlabfm();

        // Bounds are copied only when both corners exist, so half-filled bounds are ignored rather
        // than converted into a null corner.
        if (bounds != null && bounds.northeast != null && bounds.southwest != null) {

            common.fiftyninebyngyk(new fiftynineqjort_2(toCommonLatLng(bounds.southwest), toCommonLatLng(bounds.northeast)));
        }

        return common;
    }

    /**
     * AnchorIcons -》 Didi Map AnchorIcons
     */
    public static List<com.didi.map.outer.model.AnchorBitmapDescriptor> toAnchorBitmapDescriptors(List<AnchorIcon> icons) {
        // The result is never null: null input gives an empty list. Unlike
        // toCollisionMarkerOption, null bitmaps are not skipped, so every icon needs one.
        List<com.didi.map.outer.model.AnchorBitmapDescriptor> result = new ArrayList<>();
        if (icons == null) {
            return result;
        }
        for (AnchorIcon icon : icons) {
            result.add(com.didi.map.outer.model.fiftyninebrjjejao_2.fiftynineyueti(icon.getBitmap().fiftynineiwnxg(), icon.getAnchorX(), icon.getAnchorY()));
        }
        return result;
    }

    /**
     * Didi Map RouteNodeList -》 Map RouteNodeList
     */
    public static List<fiftyninehdpar_2> toRouteNodeList(List<fiftyninepovxnhvbh_2> routeNodes) {
        // A null list gives null. Null nodes are skipped, so the result can be shorter than the
        // input.
        if (routeNodes == null) {
            return null;
        }
        List<fiftyninehdpar_2> result = new ArrayList<>();
        for (fiftyninepovxnhvbh_2 item : routeNodes) {
            if (item != null) {
                result.add(toRouteNode(item));
            }
        }
        return result;
    }

    /**
     * Map Option -》 Didi Map Option
     */
    public static com.didi.map.outer.model.fiftyninedehiwnahj_2 toOuterOverlayOptions(com.didi.common.map.model.fiftyninenvcdvzxzu_2 options) {
        // A null options object gives null. Otherwise the position is converted and the other
        // values are copied through setters.
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.fiftyninedehiwnahj_2 didiOverlay = new com.didi.map.outer.model.fiftyninedehiwnahj_2();

        didiOverlay.fiftynineiwnxg(toOuterLatLng(options.fiftyninenvcdvzxzu()));
        didiOverlay.fiftynineeokcbje(options.fiftyninedehiwnahj());
        didiOverlay.fiftyninendqqf(options.fiftyninehdpar());
        didiOverlay.fiftyninedybylz(options.fiftyninewsdremq());
        didiOverlay.fiftyninepovxnhvbh(options.fiftyninendqqf());
        didiOverlay.fiftynineqjort(options.fiftyninebrjjejao());
        didiOverlay.fiftyninenwacbep(options.fiftynineeokcbje());
        didiOverlay.fiftyninewsdremq(options.fiftyninedybylz());

        return didiOverlay;
    }

    /**
     * Map callback -》 Didi Map callback
     */
    public static DidiMap.fiftynineiwnxg_2 toOuterCallback(final Map.fiftynineeokcbje_2 callback) {

        // A null callback gives null. Otherwise the adapter forwards both onFinish and onCancel
        // unchanged.
        if (callback == null) {
            return null;
        }

        return new DidiMap.fiftynineiwnxg_2() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    /**
     * CollisionGroup -》 Didi Map CollisionGroup
     */
    public static CollisionGroupOption toCollisionGroupOption(CollisionGroup group) {
        // A null group gives null. Screen padding is the only value transferred.
        if (group == null) {
            return null;
        }

        CollisionGroupOption option = new CollisionGroupOption();
        option.setScreenPadding(group.getScreenPadding());
        return option;
    }

    /**
     * CollisionMarkerOption -》 Didi Map CollisionMarkerOption
     */
    public static CollisionMarkerOption toCollisionMarkerOption(CollisionMarker marker) {
        if (null == marker) {
            return null;
        }
        // The constructor depends on the data: a marker with a section is anchored to a route
        // section, and one without is anchored to its single position.
        CollisionMarkerOption markerOption = null;


        CollisionMarkerOption.Section section = new CollisionMarkerOption.Section();
        if (marker.getSection() != null) {
            // The section arrays are assigned by reference, so later changes to the marker's
            // arrays show up in the engine section. The route points are converted into a new
            // list.
            section.sectionCount = marker.getSection().sectionCount;
            section.routePoints = toOuterLatLngs(marker.getSection().routePoints);
            section.endNums = marker.getSection().endNums;
            section.startNums = marker.getSection().startNums;
            section.routeID = marker.getSection().routeID;
            markerOption = new CollisionMarkerOption(section);
        } else {
            markerOption = new CollisionMarkerOption(toOuterLatLng(marker.getPosition()));
        }

        // The marker type is normalized through toPixelFormat, so 32766 becomes 32768 and unknown
        // values become 0.
        markerOption.setType(toPixelFormat(marker.getType()));
        markerOption.is3D(marker.is3D());
        markerOption.zIndex(marker.getZIndex());
        markerOption.flat(marker.isFlat());
        markerOption.setPriority(marker.getPriority());
        markerOption.alpha(marker.getAlpha());
        markerOption.avoidAnnocation(marker.isAvoidAnnocation());
        markerOption.setNoDistanceScale(marker.isNoDistanceScale());
        markerOption.clockwise(marker.isClockwise());

        // Icons without a bitmap are skipped, so a marker can end up with fewer anchor bitmaps
        // than it lists.
        if(marker.getAnchorBitmaps()!=null && marker.getAnchorBitmaps().size()>0){
            for(AnchorIcon icon: marker.getAnchorBitmaps()){
                if(icon.getBitmap()!=null){
                    markerOption.addAnchorBitmap(com.didi.map.outer.model.fiftyninebrjjejao_2.fiftynineyueti(icon.getBitmap().fiftynineiwnxg(), icon.getAnchorX(), icon.getAnchorY()));
                }
            }
        }

        return markerOption;
    }

    /**
     * Map BitmapDescriptor -》 Didi Map BitmapDescriptor
     */
    public static com.didi.map.outer.model.fiftyninebiqhij_2 toOuterBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        // A null descriptor gives null. Otherwise an engine descriptor is built from the common
        // one's bitmap.
        if (bitmapDescriptor == null) {
            return null;
        }

        return com.didi.map.outer.model.fiftyninebrjjejao_2.fiftynineohmlruic(bitmapDescriptor.fiftynineiwnxg());
    }

    /**
     * Map MarkerInfoWindowOption -》 Didi Map MapMarkerInfoWindowOption
     */
    public static MarkerInfoWindowOption toMarkerInfoWindowOption(fiftyninewfximhtw_2 option) {
        // A null option gives null. Two fields are copied straight into the public fields of the
        // engine object.
        if (option == null) {
            return null;
        }
        MarkerInfoWindowOption markerInfoWindowOption = new MarkerInfoWindowOption();
        markerInfoWindowOption.bestViewInclude = option.fiftynineeokcbje();
        markerInfoWindowOption.infoWindowZindex = option.fiftynineiwnxg();
        return markerInfoWindowOption;
    }

    /**
     * Traffic Icon -》 Map Traffic Icon
     */
    public static fiftynineqlabfm_2 toCommonTrafficIcon(TrafficIcon icon) {
        // A null icon gives null. The position goes through toCommonLatLng, and the other values
        // are passed straight to the common constructor.
        if (icon == null) {
            return null;
        }
        com.didi.common.map.model.LatLng position = toCommonLatLng(icon.getPosition());
        return new fiftynineqlabfm_2(icon.getRouteId(), icon.getSubId(), icon.isRealEvent(), icon.getDetail(), position);
    }

    /**
     * Map bounds option -》 Didi Map bounds option
     */
    public static com.didi.map.outer.model.fiftyninegpdydhj_2 toOuterBoundsOption(com.didi.common.map.model.fiftynineohmlruic_2 options) {
        // A null options object gives null. The bounds go through toOuterLatLngBounds, so missing
        // bounds end up as null.
        if (options == null) {
            return null;
        }

        com.didi.map.outer.model.fiftyninegpdydhj_2 boundsOption = new com.didi.map.outer.model.fiftyninegpdydhj_2();
        boundsOption.fiftynineiwnxg(options.fiftyninebiqhij());
        boundsOption.fiftyninebrjjejao(toOuterLatLngBounds(options.fiftyninebrjjejao()));

        return boundsOption;

    }

    /**
     * Map MarkerOptions -》 Didi Map MarkerOptions
     */
    public static com.didi.map.outer.model.fiftyninepkoyyn toOuterMarkerOptions(fiftyninepkoyyn options) {
        // A null options object gives null. Optional strings, position, icon and bounds are set
        // only when present.
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.fiftyninepkoyyn markerOptions = new com.didi.map.outer.model.fiftyninepkoyyn();
        if (options.fiftyninebzsfhvy() != null) {
            markerOptions.fiftyninemljtntiu(options.fiftyninebzsfhvy());
        }

        if (options.fiftyninebhitea() != null) {
            markerOptions.fiftyninemptcgoe(options.fiftyninebhitea());
        }
        // toOuterLatLng maps a missing position to null, and the check below then leaves the
        // engine default in place.
        LatLng latLng = toOuterLatLng(options.fiftyninehmlqjse());

        if (latLng != null) {

            markerOptions.position(latLng);
        }

        com.didi.map.outer.model.fiftyninebiqhij_2 icon = toOuterBitmapDescriptor(options.fiftyninepkoyyn());
        if (icon != null) {
            markerOptions.fiftyninepovfg(icon);
        }

        markerOptions.fiftynineeokcbje(options.fiftyninebocevya(), options.fiftynineyrrrfx());
        markerOptions.fiftynineljfxl(options.fiftyninegazqxbo());
        markerOptions.clockwise(options.fiftyninezkhjb());
        markerOptions.alpha(options.fiftyninenwacbep());
        markerOptions.visible(options.fiftyninebrjjejao());
        markerOptions.zIndex(options.fiftynineeokcbje());
        markerOptions.fiftyninesaglpsypg(options.fiftyninecbzrjm());
        markerOptions.is3D(options.fiftyninelmgxgski());
        markerOptions.avoidAnnocation(options.fiftyninemptcgoe());
        markerOptions.fiftynineliqdg(options.fiftynineeokcbje());
        markerOptions.avoidAnnocation(options.fiftyninerfudc());
        markerOptions.fiftyninebiqhij(options.fiftyninenrmbull().fiftyninepovxnhvbh());
        markerOptions.fiftynineyrrrfx(options.fiftyninepovfg());
        markerOptions.clickable(options.fiftyninebiqhij());
        markerOptions.setNoDistanceScale(options.fiftyninegahvbi());
        // Null common bounds give null engine bounds, which are not set, so the engine keeps its
        // default.
        LatLngBounds bounds = toOuterLatLngBounds(options.fiftyninewfximhtw());

        if (null != bounds) {
            markerOptions.fiftyninetijbrndeb(bounds);
        }

        return markerOptions;
    }

    /**
     * Map surface listener -》 Didi Map SurfaceChangeListener
     */
    public static SurfaceChangeListener toSurfaceChangeListener(final Map.fiftyninefukef_2 listener) {
        // A null listener gives null. Otherwise each surface change is forwarded unchanged.
        if (null == listener) {
            return null;
        }

        return new SurfaceChangeListener() {
            @Override
            public void onSurfaceChange() {
                listener.onSurfaceChange();
            }
        };
    }

    /**
     * Map CameraPosition -》 DidiCameraPosition
     */
    public static CameraPosition toOuterCameraPosition(fiftyninegpdydhj_2 position) {
        // This is the inverse of toCommonCameraPosition. The target is converted, zoom is cast to
        // float, and tilt and bearing are copied.
        if (null == position) {
            return null;
        }

        return new CameraPosition(toOuterLatLng(position.target), (float) position.zoom, position.tilt, position.bearing);
    }


    /**
     * A null region gives null. Each of the four corners is converted on its own, so a null corner
     * is passed on as null.
     */
    public static com.didi.common.map.model.fiftyninebzsfhvy_2 toCommonVisibleRegion(fiftyninebyngyk_2 region) {
        if (null == region) {
            return null;
        }

        return new com.didi.common.map.model.fiftyninebzsfhvy_2(toCommonLatLng(region.nearRight),
                toCommonLatLng(region.farRight),
                toCommonLatLng(region.nearLeft),
                toCommonLatLng(region.farLeft));
    }


    /**
     * Map NavIcon -》 Didi Map NavIcon
     */
    public static com.didi.map.outer.model.fiftynineeokcbje_2 toOuterNavIcon(com.didi.common.map.model.fiftynineeokcbje_2 naviconResourseOverlay) {
        // A null overlay gives null. The two positions are converted and the other three values
        // are copied as read.
        if (null == naviconResourseOverlay) {
            return null;
        }

        com.didi.map.outer.model.fiftynineeokcbje_2 icon = new com.didi.map.outer.model.fiftynineeokcbje_2();

        icon.fiftyninehdpar(toOuterLatLng(naviconResourseOverlay.fiftyninewsdremq()));
        icon.fiftyninebrjjejao(toOuterLatLng(naviconResourseOverlay.fiftyninehdpar()));
        icon.fiftynineeokcbje(naviconResourseOverlay.fiftyninenvcdvzxzu());
        icon.fiftyninebiqhij(naviconResourseOverlay.fiftyninedehiwnahj());
        icon.fiftyninewsdremq(naviconResourseOverlay.fiftyninendqqf());

        return icon;
    }

    /**
     * Null or empty input gives null, which matches toOuterLatLngListOrNull in the other
     * direction.
     */
    public static List<com.didi.common.map.model.LatLng> toCommonLatLngList(List<LatLng> outerPoints) {
        if (outerPoints == null || outerPoints.isEmpty()) {
            return null;
        }

        int size = outerPoints.size();
        List<com.didi.common.map.model.LatLng> points = new ArrayList<com.didi.common.map.model.LatLng>(size);
        for (LatLng point : outerPoints) {
            points.add(toCommonLatLng(point));
        }
        return points;
    }

    /**
     * A null options object gives null. Otherwise three values are copied into a new engine circle
     * option.
     */
    public static fiftyninegazqxbo_2 toOuterCircleOptions(fiftyninehmlqjse_2 options) {
        if (options == null) {
            return null;
        }
        fiftyninegazqxbo_2 result = new fiftyninegazqxbo_2();
        result.fiftynineeokcbje(options.fiftyninenvcdvzxzu());
        result.fiftynineiwnxg(options.fiftyninesaglpsypg());
        result.fiftyninegpdydhj(options.fiftynineeokcbje());
        return result;
    }
}
