/*
 * Route planning response holding a return code that defaults to 0, a recommendation text and the
 * route list, plus constants for the route type.
 */
package app.route;

import java.util.ArrayList;

import app.guide.Route;
import u3.BaseResponse;

/**
 * 路线规划返回数据
 */
public class RouteResponse extends BaseResponse {
    public static final int TYPE_CAR_ROUTE = 2;
    public static final int TYPE_NAV_ROUTE = 6;
    public static final int TYPE_NAV_BOUND = 7;

    //返回码
    public int ret_code  = 0;
    //推荐文案
    public String recommendInfo;
    //路线规划返回数据
    public ArrayList<Route> routes;



}
