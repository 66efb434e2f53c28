/*
 * Stand-in for the location engine's native (swig) cell record, whose native half is not here: a
 * plain holder of one cell (its id, area and network codes, signal) and the neighbour cells.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

public class cell_info_t {
    public String mcc = "";
    public String mnc_sid = "";
    public long lac_nid;
    public long cellid_bsid;
    public int rssi;
    public List<cell_info_t> neighcells = new ArrayList<>();
}
