package com.didi.nav.sdk.common.navigation;

/**
 * The navigation's route search, as app.navigation.NavContract names its listener; no built line
 * calls a member of either.
 */
public interface RouteSearcher {

    /** Told of a searched route. */
    interface SearchListener {
    }
}
