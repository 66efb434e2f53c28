package com.sdk.poibase.model.search;

/**
 * The outcome of a POI search, handed to a search's callback.
 */
public class SearchResult {
}
