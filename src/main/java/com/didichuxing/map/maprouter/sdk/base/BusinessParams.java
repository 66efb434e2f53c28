package com.didichuxing.map.maprouter.sdk.base;

/**
 * What a map router scene is started with: handed by the dispatcher to the scene's presenter
 * factory and then to the presenter's start.
 */
public class BusinessParams {
}
