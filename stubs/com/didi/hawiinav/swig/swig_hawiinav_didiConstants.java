package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's swig constants (its native half is not here): only the
 * failed return code that the app starts a route query with.
 */
public interface swig_hawiinav_didiConstants {
  int NG_RET_FAIL = -1;
}
