// Stand-in for the map voice assistant SDK's result of an executed action (the SDK's navigation
// half can't be had here): the type that app/vallatro/nav/NavCallback hands on. Type only.
package com.didi.map.sdk.assistant.nav;

public class ActionExecResult {
}
