// Stand-in for the network SDK's own network-level interceptor type (outside code that cannot be
// had here): only the type that the app's InterceptorRegistry tests for.
package com.didiglobal.rabbit.bridge;

import okhttp3.Interceptor;

/** An interceptor that the network SDK runs itself at the network level. */
public interface NetInterceptor extends Interceptor {
}
