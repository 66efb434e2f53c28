/*
 * Result of route planning: a descriptor list, a message, an error code, recommendation text and
 * navigation data.
 */
package j3;

import com.didi.navi.outer.json.NavigationData;

import java.util.ArrayList;

public class NavigationPlanResult {
    public static final int NAVIGATION_PLAN_RESULT_SUCCESS = 0;
    public static final int NAVIGATION_PLAN_RESULT_EXCEPTION = -1;

    public ArrayList<NavigationPlanDescriptor> lists = null;
    public String msg = "";
    /**
     * Starts at 0, the same value as NAVIGATION_PLAN_RESULT_SUCCESS.
     */
    public int error_code = 0;
    public String recommendInfo;
    public NavigationData navigationData;
}
