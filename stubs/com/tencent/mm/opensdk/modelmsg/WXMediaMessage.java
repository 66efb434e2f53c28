// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// a message WeChat hands over, with the extra text a mini program put in it.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String messageExt;
}
