/*
 * Declares an empty class in the v3 location implementation package.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class LocDataDef {
}
