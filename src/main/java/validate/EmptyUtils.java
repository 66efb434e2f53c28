/*
 * Static null-tolerant checks: each isXEmpty returns true for null or for an empty array,
 * collection, map or bundle, and the size helpers return 0 for null.
 */
package validate;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class EmptyUtils {

    /** 判空长整型数组 */
    public static boolean isLongArrayEmpty(long data[]) {
        return (data == null || data.length == 0);
    }

    /** 判空bundle */
    public static boolean isBundleEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    /** 判空集合collection */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /** 判空字节数组 */
    public static boolean isByteArrayEmpty(byte[] bytes) {
        return (bytes == null || bytes.length == 0);
    }

    /** 判空对象数组 */
    public static boolean isObjectArrayEmpty(Object[] array) {
        return (array == null || array.length == 0);
    }

    /** 判空双精度类型数组 */
    public static boolean isDoubleArrayEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    /** 判空bool型数组 */
    public static boolean isBooleanArrayEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    /** 判空int型数组 */
    public static boolean isIntArrayEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty());
    }

    /** 获取数组大小 */
    public static int arrayLength(Object[] array) {
        // Null counts as length 0, so the result can serve as a loop bound without a separate null
        // check.
        return array == null ? 0 : array.length;
    }

    /** 获取集合大小 */
    public static int collectionSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** 判空float型数组 */
    public static boolean isFloatArrayEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isShortArrayEmpty(short[] shortArray) {

        return (shortArray == null || shortArray.length == 0);
    }

    public static boolean containsIndex(Collection<?> c, int index) {
        // True only for a non-null collection with 0 <= index < size; for example, size 3 accepts
        // 0 to 2 and rejects 3 and -1.
        return c != null && index >= 0 && index < c.size();
    }

    public static boolean containsObject(Object o, Set<? extends Object> set) {
        // Unlike the other helpers, this one does not check for null: a null set throws
        // NullPointerException.
        return set.contains(o);
    }

    public static boolean isCharArrayEmpty(char[] charArray) {

        return (charArray == null || charArray.length == 0);
    }
}
