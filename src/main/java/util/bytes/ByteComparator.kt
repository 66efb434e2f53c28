/*
 * Compares two entries of a given size taken from byte arrays at given indexes.
 */
package util.bytes

interface ByteComparator {
    fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
