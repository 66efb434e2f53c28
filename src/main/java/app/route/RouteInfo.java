package app.route;

import androidx.annotation.NonNull;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;

import app.guide.Route;

/**
 * Defaults mark the result as not yet returned: retCode starts at -1 and mandatory false.
 */
public class RouteInfo {

    public boolean mandatory;

    //推荐文案
    public String recommendInfo;

    //接口返回码
    public int retCode;

    //路线规划返回数据
    public ArrayList<Route> routes;

    /**
     * routes and recommendInfo have no default, so they stay null until a result sets them; a
     * retCode of -1 means no result has been filled in.
     */
    public RouteInfo() {
        retCode = -1;
        mandatory = false;
    }

    /**
     * Never null; callers append to this final list rather than replacing it.
     */
    @NonNull
    public final ArrayList<NavRouteAvoidInterInfo> routeAvoidInterInfoList = new ArrayList<>();

}
