/*
 * Serializable, so the picker page receives it as a single object.
 */
package com.sdk.address.city;

import java.io.Serializable;

/**
 * What the city picker page is opened with: the request code its result comes back under.
 */
public class CityParam implements Serializable {
    public int requestCode;
}
