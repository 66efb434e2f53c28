/*
 * Wraps an RpcPoi for drawing on the search map, with a source type, a tag built from its
 * coordinates and type, and a z_index and priority derived from list position, sub flag and
 * selection. The factory methods set position and isSub and then call setSelected, which
 * recomputes z_index and priority. The constructor and newPair keep the values computed for
 * position -1 as a sub entry.
 */
package com.sdk.address.address.confirm.search.page.map;

import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import random.RandomUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SearchPoiDataPair implements Serializable {

    public static final String SEARCH_PAGE_MAIN_POI_TYPE = "search_page_main_poi_type";
    public static final String SEARCH_PAGE_CHILD_POI_TYPE = "search_page_child_poi_type";
    public static final String SECOND_PAGE_POI_TYPE = "second_page_poi_type";


    public static final int BASE_Z_INDEX = 30;

    @Retention(RetentionPolicy.CLASS)
    public @interface PoiSourceTag {
    }

    public RpcPoi rpcPoi;
    public int z_index;

    /**
     * 是否是主poi
     */
    @PoiSourceTag
    public String poi_source_type;

    /**
     * 是否被选中
     */
    private boolean isSelected;

    public String tag;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 当前数据下标
     */
    public int position;

    public boolean isSub;

    public SearchPoiDataPair(RpcPoi rpcPoi, String type) {
        z_index = computeZIndex(-1, true);
        isSelected = false;
        priority = computeZIndex(-1, true);
        tag = "";
        position = 0;
        isSub = false;
        this.rpcPoi = rpcPoi;
        this.poi_source_type = type;
        // Replaces the empty tag with one shaped like 39.9_116.4_search_page_main_poi_type, or
        // with an empty string when the POI or its base_info is null.
        tag = buildTag(rpcPoi, type);
    }

    /**
     * Each pair gets a position equal to its list index and starts unselected; an empty list gives
     * an empty result.
     */
    public static List<SearchPoiDataPair> fromPoiList(List<RpcPoi> poiList, String type) {
        List<SearchPoiDataPair> list = new ArrayList<>(poiList.size());
        if (!CollectionUtil.isEmpty(poiList)) {
            for (int i = 0; i < poiList.size(); i++) {
                SearchPoiDataPair pair = new SearchPoiDataPair(poiList.get(i), type);
                pair.isSub = false;
                pair.position = i;
                pair.setSelected(false);
                list.add(pair);
            }
        }
        return list;
    }

    /**
     * Lower positions get higher values: the base is (30 - i) * 2, plus 1 for a sub entry, plus
     * RandomUtils.nextInt(6). For i = 2 and a sub entry the base is 28 * 2 + 1 = 57. For the
     * selected case, i = -1, it is 62 or 63, above the 60 or 61 of position 0 before the random
     * part is added.
     */
    public static int computeZIndex(int i, boolean isSub) {
        int index = BASE_Z_INDEX - i;
        return ((index * 2) + (isSub ? 1 : 0) + RandomUtils.nextInt(6));
    }

    public static SearchPoiDataPair newPositionedPair(RpcPoi base, String type, int position, boolean isSub) {
        SearchPoiDataPair pair = new SearchPoiDataPair(base, type);
        pair.isSub = isSub;
        pair.position = position;
        pair.setSelected(false);
        return pair;
    }
    
    public static String buildTag(RpcPoi base, String type) {
        if (base != null && base.base_info != null) {
            return base.base_info.lat + "_" + base.base_info.lng + "_" + type;
        }
        return "";
    }

    public static SearchPoiDataPair newPair(RpcPoi base, String type) {
        return new SearchPoiDataPair(base, type);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        if (isSelected) {
            //如果被选中，需要提到第一个
            this.z_index = computeZIndex(-1, isSub);
            this.priority = computeZIndex(-1, isSub);
        } else {
            this.z_index = computeZIndex(position, isSub);
            this.priority = computeZIndex(position, isSub);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }
}
