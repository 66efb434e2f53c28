// Stand-in for the network SDK's push message (outside code that cannot be had here): only the type
// that the app's PushChannel names.
package com.didiglobal.rabbit.trans.pb;

/** A push message as the long connection hands it on. */
public class PushMsg {
}
