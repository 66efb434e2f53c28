/*
 * Integer codes for a resource status: 0 for a miss, 1 for a hit.
 */
package calsaro

const val RES_STAT_MISS = 0

const val RES_STAT_HIT = 1
