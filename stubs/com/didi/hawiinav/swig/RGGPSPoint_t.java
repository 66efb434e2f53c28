package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's native struct RGGPSPoint_t (swig half that is not
 * here): the app's engine contract only names it.
 */
public class RGGPSPoint_t {
}
