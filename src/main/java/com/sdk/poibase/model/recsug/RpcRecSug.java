/*
 * An answer that extends HttpResultBase: the search's id and name, the home and company places,
 * three lists of places, a tips bar and two int values. Any of these may be null when the server
 * leaves it out.
 */
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

/**
 * The server's recommendations and suggestions for an address field, with the user's home and
 * company places and the id of the search.
 */
public class RpcRecSug extends HttpResultBase {
    public String search_id;
    public String search_name;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
    /**
     * Declared as a List, while the two lists after it are ArrayLists.
     */
    public java.util.List<RpcPoi> result;
    public java.util.ArrayList<RpcPoi> rec_poi_list;
    public java.util.ArrayList<RpcPoi> common_poi;
    public TipsBarInfo tipsBarInfo;
    public int updateTime;
    public int homeCompanySwitch;

    /**
     * Which search a result came from.
     */
    public static class SearchInfo implements java.io.Serializable {
        public String search_id;
        public String search_name;
    }

    /**
     * One item of the recommendation list that the user picked.
     */
    public static class RecSugItem implements java.io.Serializable {
    }
}
