// Stand-in for the push SDK's info of a started push connection (the push SDK can't be had): the
// app's push.api.PushService hands it out; no member is read.
package com.didi.sdk.push.http;

public class PushInfo {
}
