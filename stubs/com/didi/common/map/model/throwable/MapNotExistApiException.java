package com.didi.common.map.model.throwable;

/**
 * Stand-in for the common map SDK's exception: a map call made when the map vendor's engine that
 * would answer it does not exist.
 */
public class MapNotExistApiException extends Exception {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
