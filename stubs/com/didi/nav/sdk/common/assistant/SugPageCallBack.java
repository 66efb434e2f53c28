// Stand-in for the navigation SDK's callback of the place suggestion page (the SDK can't be had
// here): the type that app/vallatro/nav/PoiCallback hands on. Type only.
package com.didi.nav.sdk.common.assistant;

public interface SugPageCallBack {
}
