// Stand-in for the push SDK's base of the providers it looks up through SPI (the push SDK can't be
// had): the app's push.api.PushStatusProvider extends it. No member is called.
package com.didi.sdk.push;

public interface IPushSpiProvider {
}
