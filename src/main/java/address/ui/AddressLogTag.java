/*
 * Holds one shared constant string, TAG, for callers to use as a log tag.
 */
package address.ui;

/**
 * log  Tag
 *
 */
public class AddressLogTag {
    public static final String TAG = "TAG_ADDRESS";
}
