package hf0;

/**
 * Hears the answer of a POI request (gf0.BatchUpdateService). The files that pass it call none of
 * its methods.
 */
public interface HttpCallback<T> {
}
