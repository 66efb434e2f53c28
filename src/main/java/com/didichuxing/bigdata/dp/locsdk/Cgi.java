/*
 * A plain holder of public mutable fields for one observed cell, with no logic. Every field starts
 * at its Java default, null or 0, until a caller sets it.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * One cell the phone sees: network (mcc, mnc or sid), area and cell ids, radio type, signal
 * measures and when it was seen (detectedTs, in seconds).
 */
public class Cgi {
    public String mcc;
    public String mnc_sid;
    public long lac_nid;
    public long cid_bid;
    public long cid_bid_5g;
    public int type;
    public int sig;
    public int earfcn;
    public int rsrp;
    public int rsrq;
    public int pci;
    public int timeDiff;
    public int rssnr;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
    public long detectedTs;
}
