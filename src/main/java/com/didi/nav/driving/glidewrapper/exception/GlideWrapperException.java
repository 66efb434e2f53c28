package com.didi.nav.driving.glidewrapper.exception;

/**
 * The image loader wrapper's failed load, as its request listeners (zenvoro.RequestListener) are told of it.
 */
public class GlideWrapperException extends Exception {
}
