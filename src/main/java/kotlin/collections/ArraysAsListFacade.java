/*
 * Passes an array to Arrays.asList, which returns a fixed-size list view backed by that array.
 */
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public class ArraysAsListFacade {
  public static <T> List<T> asList(T[] array) {
    return Arrays.asList(array);
  }
}
