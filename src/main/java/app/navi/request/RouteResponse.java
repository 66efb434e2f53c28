/*
 * Pairs a result code with a BaseResult, plus navigation data and a message that starts non-null.
 */
package app.navi.request;

import com.didi.navi.outer.json.NavigationData;

public class RouteResponse {
    public int resultCode;
    public BaseResult result;
    public String msg = "";
    public NavigationData navigationData;
    public RouteResponse(int resultCode, BaseResult result) {
        this.resultCode = resultCode;
        this.result = result;
    }
}
