/*
 * One method that returns a map of extra string request parameters.
 */
package com.didichuxing.apollo.sdk.dataprovider;

import java.util.Map;

/**
 * Adds the app's own values (city, phone, ...) to the parameters of a toggle request.
 */
public interface IDataProvider {
    Map<String, String> getParams();
}
