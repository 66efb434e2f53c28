/*
 * The constant names are lower case, so name() gives gps, nlp or flp.
 */
package com.didichuxing.bigdata.dp.locsdk.trace.data;

/**
 * Where a traced position came from: satellites (gps), the network (nlp) or the fused engine (flp).
 */
public enum ETraceSource {
    gps,
    nlp,
    flp
}
