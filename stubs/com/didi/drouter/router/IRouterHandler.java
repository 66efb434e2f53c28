package com.didi.drouter.router;

import androidx.annotation.NonNull;

/**
 * Stand-in for the DRouter library's handler type (the library is not served): what a route's
 * target does when its address is opened.
 */
public interface IRouterHandler {
    void handle(@NonNull Request request, @NonNull Result result);
}
